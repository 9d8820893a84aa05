package com.mirera.utils.constant;

/**
 * A driver's share of the vehicle's usage. getPercentage() is the driverUsagePercentageCode the
 * motor services use ("25", "50", "75", "100"); ZERO means no share chosen.
 */
public enum DriverPercentage {
    ZERO("0"),
    TWENTY_FIVE("25"),
    FIFTY("50"),
    SEVENTY_FIVE("75"),
    HUNDRED("100");

    private final String percentage;

    DriverPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getPercentage() {
        return percentage;
    }
}
