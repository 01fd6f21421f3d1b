/*
 * Error subclass with no members of its own; callers need not declare it.
 */
package COM.ibm.storage.storwatch.coreimpl;

public class StorWatchAuthorizationError extends Error
{
}
