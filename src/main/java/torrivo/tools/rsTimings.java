/*
 * Declares lookups that give an int timing for an action or sub-action name.
 */
package torrivo.tools;

public interface rsTimings {
	
	int getActionTiming(String actionName);
	
	int getSubActTiming(String subActionName);
}
