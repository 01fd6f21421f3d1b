package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.config.ApplicationClassLoader;

import java.io.PrintWriter;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class implements the MessagesAPI interface. 
 */ 
 public class MessagesImpl implements MessagesAPI {
    static final  String  copyright   = "Copyright 1999, IBM Corp, All rights reserved.";
/**
 * Return a MessageWriter based on a MessageWriter
 * JUST LIKE createMessageWriter(Locale pLocale, String pComponentName, String pBundle)
 * EXCEPT that the needed parms are retrieved from the MessageWriter object
 * @param baseWriter previously allocated MessageWriter @param pBundle name of the resource bundle.
 * @return new MessageWriter
 */ 
	public MessageWriter createMessageWriter(MessageWriter baseWriter, String pBundle) {
		return createMessageWriter(
			((MessageWriterImpl) baseWriter).locale(), 
			((MessageWriterImpl) baseWriter).componentName(),
			pBundle,
			((MessageWriterImpl) baseWriter).printWriter(),
			((MessageWriterImpl) baseWriter).schedule());
	}

/**
 * Return a MessageWriter based on a MessageWriter
 * JUST LIKE createMessageWriter(Locale pLocale, String pComponentName, String pBundle)
 * EXCEPT that the needed parms are retrieved from the MessageWriter object
 * @param baseWriter previously allocated MessageWriter @param pComponentName component name in log @param pBundle name of the resource bundle.
 * @return new MessageWriter with new BUNDLE and new componentName but everything else is same old, same old
 */ 
	public MessageWriter createMessageWriter(MessageWriter baseWriter, String pComponentName, String pBundle) {
		return createMessageWriter(
			((MessageWriterImpl) baseWriter).locale(), 
			pComponentName,
			pBundle,
			((MessageWriterImpl) baseWriter).printWriter(),
			((MessageWriterImpl) baseWriter).schedule());
	}

/**
 * Return a MessageWriter based on a Locale.
 * Return MessageWriter based on:
 * @param locale language @param pComponentName component that uses this class @param pBundle
 * resource text associated for example to component
 * This method uses no print writer and no schedule
 * @return new MessageWriter
 */
  public MessageWriter createMessageWriter(Locale locale, String pComponentName,
     String pBundle) {
     return createMessageWriter(locale, pComponentName, pBundle,
           null, null);
  }

/**
 * Return a MessageWriter based on a schedule
 * Return MessageWriter based on:
 * @param locale language @param pComponentName component that uses this class @param pBundle
 * resource text associated for example to component
 * This method only supports schedules (and NOT print writers)
 * @return new MessageWriter that provides logging for that schedule
 */
  public MessageWriter createMessageWriter(Locale locale, String pComponentName,
     String pBundle, Schedule schedule) {
     return createMessageWriter(locale, pComponentName, pBundle,
           null, schedule);
  }
  
/**
 * Return a MessageWriter
 * Return MessageWriter based on:
 * @param locale language @param pComponentName component that uses this class @param pBundle
 * resource text associated for example to component @param printWriter for user interaction type
 * messages
 */
  public MessageWriter createMessageWriter(Locale locale, String pComponentName,
     String pBundle, PrintWriter printWriter) {
     return createMessageWriter(locale, pComponentName, pBundle,
           printWriter, null);
  }

/**
 * Return a MessageWriter
 * Return MessageWriter based on:
 * @param locale language @param pComponentName component that uses this class @param pBundle
 * resource text associated for example to component @param printWriter for user interaction type
 * messages
 * @param schedule associated to the requestor
 */
  public MessageWriter createMessageWriter(Locale locale, String pComponentName,
     String pBundle, PrintWriter printWriter, Schedule schedule) {
      ResourceBundle bundle = null;

      bundle = getBundle(pBundle, locale);

      MessageWriter msgWriter = new MessageWriterImpl(locale,
            pComponentName, bundle, printWriter, schedule);

      return msgWriter;   
  }
  
  // Looks the bundle up through the application class loaders first
  private ResourceBundle getBundle(String pBundle, Locale locale) 
  {
  	ApplicationClassLoader[] loaders = ApplicationClassLoader.getLoaders();
  
  	ResourceBundle bundle = null;
  	
  	if(loaders != null)
  	{
			for (int i = 0; i<loaders.length; i++)
			{
				try{
					bundle = loaders[i].getBundle(pBundle, locale);
					if(bundle != null)
						break;
				}
				catch(MissingResourceException mre){}		
			}	
		}
		
		if(bundle == null)
		{
  		bundle = ResourceBundle.getBundle(pBundle, locale);		    	
		}
		
		return bundle;
  
  
  }
  

}
