package asp.util;

/**
 * Interface used to expose Components that own and supply ResourceUtil(s)
 * @see ResourceUtil
 */
public interface ResourceUtilOwner {
  /**
   * Lets ResourceUtil.getString(key, Component) find a bundle through a component's parents.
   */
  public ResourceUtil getResourceUtil();
}
