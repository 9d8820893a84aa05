/*
 * Abstract fragment base that keeps the state of one motor insurance flow: policy, vehicle,
 * driver, add-on, customer, question-answer and proposal objects, each with a plain getter and
 * setter. Getters return the stored reference, so a caller that changes a returned object or list
 * changes the fragment's own state. Values start as null except motorPolicy, make and
 * selectedAnswers, so those getters return null until the matching setter is called. initWidget
 * passes its arguments straight to initWidgetBase, which each subclass supplies to build its view.
 */
package com.mirera.MotorInsurance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.MotorInsurance.ModelsForEditFlow.MotorAddOns;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorDriver;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorPolicy;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorVehicle;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.GetProposalRequest;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactors;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.questionRequest.QuestionAnswerArray;
import com.mirera.MotorInsurance.moterApiModel.vehicalDetails.GetVehicleDetails;
import com.mirera.base.BaseFragment;

import java.util.ArrayList;

/**
 * State belongs to each instance; two fragments do not share values unless one is passed to the
 * other through these setters.
 */
public  abstract class  MotorBaseFrag extends BaseFragment {

    public PromotionalFactors getPromotionalFactors() {
        return promotionalFactors;
    }

    public void setPromotionalFactors(PromotionalFactors promotionalFactors) {
        this.promotionalFactors = promotionalFactors;
    }

    /**
     * Created up front so getMotorPolicy returns a usable object before any setter runs. The
     * fields in this group are package-private, so code in the same package can read them
     * directly.
     */
    MotorPolicy motorPolicy=new MotorPolicy();
    MotorVehicle motorVehicle=null;
    MotorDriver motorDriver=null;
    /**
     * A separate reference from motorDriver; setting one leaves the other untouched.
     */
    MotorDriver motorDriverForRetrive=null;
    MotorAddOns motorAddOns=null;
    private VehicleDetails vehicleDetails=null;
    private GetVehicleDetails getVehicleDetails=null;
    private GetCustomerDetailsResponse customerInformation=null;
    private ArrayList<QuestionAnswerArray> questionAnswerArray=null;
    /**
     * Starts as an empty string, not null, so string calls on getMake() work before setMake is
     * called.
     */
    private String make="";
    private PromotionalFactors promotionalFactors=null;
    private GetProposalRequest getProposalRequest=null;

    public MotorDriver getMotorDriverForRetrive() {
        return motorDriverForRetrive;
    }

    public void setMotorDriverForRetrive(MotorDriver motorDriverForRetrive) {
        this.motorDriverForRetrive = motorDriverForRetrive;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public ArrayList<QuestionAnswerArray> getQuestionAnswerArray() {
        return questionAnswerArray;
    }

    public void setQuestionAnswerArray(ArrayList<QuestionAnswerArray> questionAnswerArray) {
        this.questionAnswerArray = questionAnswerArray;
    }

    public GetProposalRequest getGetProposalRequest() {
        return getProposalRequest;
    }

    public void setGetProposalRequest(GetProposalRequest getProposalRequest) {
        this.getProposalRequest = getProposalRequest;
    }

    public VehicleDetails getVehicleDetails() {
        return vehicleDetails;
    }

    public void setVehicleDetails(VehicleDetails vehicleDetails) {
        this.vehicleDetails = vehicleDetails;
    }

    public GetCustomerDetailsResponse getCustomerInformation() {
        return customerInformation;
    }

    public void setCustomerInformation(GetCustomerDetailsResponse customerInformation) {
        this.customerInformation = customerInformation;
    }

    public GetVehicleDetails getGetVehicleDetails() {
        return getVehicleDetails;
    }

    public void setGetVehicleDetails(GetVehicleDetails getVehicleDetails) {
        this.getVehicleDetails = getVehicleDetails;
    }

    /**
     * Starts as an empty list. getSelectedAnswers returns this same list, so items a caller adds
     * stay here, while setSelectedAnswers swaps in a new list, which may be null.
     */
    ArrayList<Integer> selectedAnswers=new ArrayList<>();

    public ArrayList<Integer> getSelectedAnswers() {
        return selectedAnswers;
    }

    public void setSelectedAnswers(ArrayList<Integer> selectedAnswers) {
        this.selectedAnswers = selectedAnswers;
    }

    public MotorAddOns getMotorAddOns() {
        return motorAddOns;
    }

    public void setMotorAddOns(MotorAddOns motorAddOns) {
        this.motorAddOns = motorAddOns;
    }

    public MotorDriver getMotorDriver() {
        return motorDriver;
    }

    public void setMotorDriver(MotorDriver motorDriver) {
        this.motorDriver = motorDriver;
    }

    public MotorVehicle getMotorVehicle() {
        return motorVehicle;
    }

    public void setMotorVehicle(MotorVehicle motorVehicle) {
        this.motorVehicle = motorVehicle;
    }

    public MotorPolicy getMotorPolicy() {
        return motorPolicy;
    }

    public void setMotorPolicy(MotorPolicy motorPolicy) {
        this.motorPolicy = motorPolicy;
    }

    /**
     * Returns whatever initWidgetBase returns, unchanged, with no work before or after the call.
     */
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initWidgetBase(inflater, container, savedInstanceState);
    }
    /**
     * Each subclass builds and returns its view here instead of overriding initWidget.
     */
    protected abstract View initWidgetBase(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
