package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

/**
 * One document of a feature (featureDocuments.documentsDeatilsArray). The app reads none of its
 * fields, so none are mapped.
 */
public class DocumentsDeatilsArray {
}
