/*
 * Round-trips model objects through a Parcel the way the system does when it restores a screen's
 * arguments, and checks their fields afterwards. throughAParcel does the round trip for any
 * Parcelable value, code builds the key-value pairs the models hold, and each test fills one
 * model, passes it through and compares the fields that come back.
 */
package com.mirera.model;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.mirera.model.dawae.MedicineData;
import com.mirera.model.reimburse.apply.description.response.Keyvalue;
import com.mirera.model.travel.proposal.ApplicantDetails;
import com.mirera.model.travel.quotation.PoliticianQuestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * What a screen hands on in its arguments comes back whole when the system restores the screen
 * from a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    @SuppressWarnings("unchecked")
    private static <T> T throughAParcel(T value) {
        // Wrapping the value in a Bundle follows the path of saved arguments rather than calling
        // writeToParcel on the value itself.
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException if the value is not Parcelable.
        bundle.putParcelable("value", (android.os.Parcelable) value);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The position must go back to 0 after writing, or reading would start past the data.
        parcel.setDataPosition(0);
        // The test class loader is passed so the model classes can be found when the bundle is
        // read.
        Bundle read = parcel.readBundle(ParcelTest.class.getClassLoader());
        parcel.recycle();
        // The unchecked cast holds because the bundle carries the value put in above under the
        // same key.
        return (T) read.getParcelable("value");
    }

    private static Keyvalue code(String key, String value) {
        Keyvalue code = new Keyvalue();
        code.setKey(key);
        code.setValue(value);
        return code;
    }

    @Test
    public void aMedicineBeingEditedKeepsItsCodes() {
        MedicineData medicine = new MedicineData();
        medicine.setQuantity(2);
        medicine.setMedicineCode(code("M1", "Amlodipine 5 mg"));
        medicine.setDiagnosisCode(code("D1", "Hypertension"));
        medicine.setPharmacyCode(code("P1", "Al Dawaa Tahlia"));
        medicine.setRefilperiod(code("R1", "Monthly"));

        MedicineData read = throughAParcel(medicine);

        // Quantity comes back boxed, hence Integer.valueOf(2) in the check.
        assertEquals(Integer.valueOf(2), read.getQuantity());
        assertEquals("Amlodipine 5 mg", read.getMedicineCode().getValue());
        assertEquals("D1", read.getDiagnosisCode().getKey());
        assertEquals("Al Dawaa Tahlia", read.getPharmacyCode().getValue());
        assertEquals("Monthly", read.getRefilperiod().getValue());
    }

    @Test
    public void anApplicantKeepsTheirContactDetailsAndAnswers() {
        ApplicantDetails applicant = new ApplicantDetails();
        applicant.setFirstNameinEnglish("Ahmed");
        applicant.setEmailAddress("ahmed.ali@mail.example");
        applicant.setMobileNumber("+966500000001");
        applicant.setIdnumber("1000000001");
        applicant.setGender("1");
        applicant.setFursanID("12345678");
        ArrayList<PoliticianQuestions> answers = new ArrayList<>();
        // One empty question is enough to check that the list survives with its size.
        answers.add(new PoliticianQuestions());
        applicant.setPoliticianQuestions(answers);

        ApplicantDetails read = throughAParcel(applicant);

        assertEquals("Ahmed", read.getFirstNameinEnglish());
        assertEquals("ahmed.ali@mail.example", read.getEmailAddress());
        assertEquals("+966500000001", read.getMobileNumber());
        assertEquals("1000000001", read.getIdnumber());
        assertEquals("1", read.getGender());
        assertEquals("12345678", read.getFursanID());
        // The list read back must still hold exactly the one question.
        assertEquals(1, read.getPoliticianQuestions().size());
    }
}
