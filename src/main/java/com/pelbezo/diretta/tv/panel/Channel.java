/*
 * Channel name and URL, each readable through a getter; the class has no setters.
 */
package com.pelbezo.diretta.tv.panel;

public class Channel {
    private String channelUrl;
    private boolean enabled;
    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }
}
