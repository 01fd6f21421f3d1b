/*
 * Holds one heading's configuration as a serializable bean: resource keys for the title and the
 * graph tool tip, link and graph flags, and the link, graph and image URLs.
 * THeadingDisplay.loadInfo reads it through the getters and resolves the keys against its resource
 * bundle.
 */
package COM.ibm.storage.storwatch.vts;

import java.io.Serializable;

/**
 * Provides classes to manage static configuration data for the heading cell display
 */

public class THeadingInfo implements Serializable
{
    private int headingId;
    
    private boolean hasGraph = false;
    /**
     * Both flags default to false, so a heading shows neither link nor graph until they are set.
     */
    private boolean isLink = false;

    private String  linkURL;
    private String  graphURL;
    private String  imageURL;

    private String  titleKey;
    /**
     * Holds a resource key, not the text; THeadingDisplay looks it up only when hasGraph is true.
     */
    private String  graphHelpKey;             // Text for display as help text (tool tip)

    public THeadingInfo() {}
    
    public int getHeadingId() {return headingId;}
    public boolean isHasGraph() {return hasGraph;}
    public boolean isIsLink() {return isLink;}
    public String getLinkURL() {return linkURL;}
    public String getGraphURL() {return graphURL;}
    public String getImageURL() {return imageURL;}
    public String getGraphHelpKey() {return graphHelpKey;}
    public String getTitleKey() {return titleKey;}

    public void setHeadingId(int headingId) {this.headingId = headingId;}
    public void setHasGraph(boolean hasGraph) {this.hasGraph = hasGraph;}
    public void setIsLink(boolean link) {isLink = link;}
    public void setLinkURL(String linkURL) {this.linkURL = linkURL;}
    public void setGraphURL(String graphURL) {this.graphURL = graphURL;}
    public void setImageURL(String imageURL) {this.imageURL = imageURL;}
    public void setGraphHelpKey(String helpKey) {graphHelpKey = helpKey;}
    public void setTitleKey(String key) {titleKey = key;}
}
