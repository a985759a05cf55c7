// Stand-in for Adjust's AdjustEvent (the attribution SDK is not served here).
package com.adjust.sdk;

public class AdjustEvent {

    public final String eventToken;
    public double revenue;
    public String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
