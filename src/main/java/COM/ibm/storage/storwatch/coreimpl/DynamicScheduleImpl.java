/*
 * Extends ScheduleImpl with one settable DynamicTaskNotifiee, kept in a protected field that
 * subclasses can read directly; getNotifiee returns null until setNotifiee is called.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.DynamicSchedule;
import COM.ibm.storage.storwatch.core.DynamicTaskNotifiee;

public class DynamicScheduleImpl
	 extends ScheduleImpl
	 implements DynamicSchedule {
	protected DynamicTaskNotifiee DYNAM_TASK_NOTIFIEE;

	/** Copyright information string. */
	private static final String copyright = "(c) Copyright Sample Holdings 1999";

	/**
	 * @return DynamicTaskNotifiee
	 */
	public DynamicTaskNotifiee getNotifiee() {
		return DYNAM_TASK_NOTIFIEE;
	}

	public void setNotifiee(DynamicTaskNotifiee taskNot) {
		DYNAM_TASK_NOTIFIEE = taskNot;
	}
}
