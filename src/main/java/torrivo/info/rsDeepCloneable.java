package torrivo.info;

/**
 * Lets callers invoke a public clone() that returns Object and declares no checked exception.
 */
public abstract interface rsDeepCloneable extends Cloneable
{
  public abstract Object clone();
}
