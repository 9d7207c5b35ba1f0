/* Stand-in for the game aggregator host framework: loads the channel's user plug-in by class name
   and keeps the channel's name and version. */
package com.gs.sdk.plugin;

import com.gs.sdk.GSUserAdapter;

public class GSUser {
    private static final GSUser INSTANCE = new GSUser();
    private GSUserAdapter plugin;
    private String channelName;
    private String channelVersion;

    public static GSUser getInstance() {
        return INSTANCE;
    }

    public GSUserAdapter loadPlugin(String className) throws ReflectiveOperationException {
        plugin = (GSUserAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
        return plugin;
    }

    public GSUserAdapter getPlugin() {
        return plugin;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }
}
