package torrivo.tools;

/**
 * This interface defines a method to receive changed progress objects.
 * @see rsProgress
 * 
 */
public interface rsProgressConsumer
{
	/**
	 * Called by the observed object when progress has changed.
	 * @param prog the newly changed progress object.
	 */
	void progressChanged(rsProgress prog);
	
} // interface rsProgressConsumer
