/*
 * Callback that an rsTimer calls each time its delay elapses.
 */
package torrivo.tools;

public interface rsTimerPop {
 public void timerpop();
}
