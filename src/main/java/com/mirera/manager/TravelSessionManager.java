package com.mirera.manager;

import com.mirera.model.travel.TravelDetails;

/**
 * Holds shared travel flow state in a lazily created instance: the travel details, a step number
 * and several boolean flags. Callers set and read these through plain accessors, so values persist
 * until they are overwritten or the instance is replaced.
 */
public class TravelSessionManager {

    private static TravelSessionManager instance;

    private TravelDetails travelDetails;
    private boolean isFromSummary;
    private int stepValue;
    private boolean isFromBottomBar;
    private boolean isProposalLoaded;
    private boolean isFromAddMemberScreen;

    /**
     * Creates the shared instance on the first call. Later calls return that same object until
     * setInstance replaces it.
     */
    public static TravelSessionManager Instance() {
        if(instance == null) {
            instance = new TravelSessionManager();
        }
        return instance;
    }

    public TravelDetails getTravelDetails() {
        return travelDetails;
    }

    public boolean isFromSummary() {
        return isFromSummary;
    }

    public void setFromSummary(boolean fromSummary) {
        isFromSummary = fromSummary;
    }

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    /**
     * Unlike Instance(), this returns the field without creating anything, so it yields null
     * before the first Instance() or setInstance call.
     */
    public static TravelSessionManager getInstance() {
        return instance;
    }

    /**
     * Passing null makes the next Instance() call create a fresh object with every field at its
     * default. A non-null value becomes what Instance() returns.
     */
    public static void setInstance(TravelSessionManager instance) {
        TravelSessionManager.instance = instance;
    }

    public void setTravelDetails(TravelDetails travelDetails) {
        this.travelDetails = travelDetails;
    }

    public boolean isFromBottomBar() {
        return isFromBottomBar;
    }

    public void setFromBottomBar(boolean fromBottomBar) {
        isFromBottomBar = fromBottomBar;
    }

    public boolean isProposalLoaded() {
        return isProposalLoaded;
    }

    public void setProposalLoaded(boolean proposalLoaded) {
        this.isProposalLoaded = proposalLoaded;
    }

    public boolean isFromAddMemberScreen() {
        return isFromAddMemberScreen;
    }

    public void setFromAddMemberScreen(boolean fromAddMemberScreen) {
        isFromAddMemberScreen = fromAddMemberScreen;
    }
}
