package com.fenletix.supremesdk.model;

/** The behaviour event builder's holder; the event fields themselves go out as a flat map. */
public class ActionModel {
}
