/*
 * Lists a vehicle's drivers in a summary view. Each row shows a role label, a name, a date of
 * birth and a usage-percentage name. The role depends on the "idNumber" stored in TinyDB and the
 * driver's type code. The language read once in the constructor decides whether English or Arabic
 * names are tried first.
 */
package com.mirera.MotorInsurance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.configuration.AppPreferences;

import java.util.ArrayList;

public class DriverListAdapterSummry extends RecyclerView.Adapter<DriverListAdapterSummry.MyViewHolder> {

    /**
     * Held by reference; each row maps directly to the list index.
     */
    ArrayList<VehicleDriverDetailsArray> driverList;
    private Context context;
    /**
     * Read once at construction from the "settings.language" preference, defaulting to "en_US". A
     * language change afterwards does not affect an adapter that already exists.
     */
    String languageLocal;


    public DriverListAdapterSummry(Context context, ArrayList<VehicleDriverDetailsArray> driverList) {
        languageLocal = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        this.context = context;
        this.driverList = driverList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_driver_summry, viewGroup, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        VehicleDriverDetailsArray model = driverList.get(i);

        // A TinyDB is created on every bind only to read the stored idNumber for the comparison
        // below.
        TinyDB tinyDB = new TinyDB(context);
        // The order matters. A driver whose IDNO equals the stored idNumber is labelled policy
        // holder even if their type is "MD". Otherwise "MD", in any letter case, means main
        // driver, and any other type means additional driver.
        if (tinyDB.getString("idNumber").equals(model.getIDNO()))
            myViewHolder.tvDriverType.setText(R.string.policy_holder);
        else if (model.getDriverType().equalsIgnoreCase("MD"))
            myViewHolder.tvDriverType.setText(R.string.motor_enh_main_driver);
        else
            myViewHolder.tvDriverType.setText(R.string.motor_enh_additional_driver);


        // Only the exact value "en_US" takes the English-first path; every other stored value uses
        // the Arabic-first order below.
        if(languageLocal.equals("en_US")) {

            if (model.getEngFullName() != null) {
                myViewHolder.tvDriverName.setText(model.getEngFullName());
            }else if (model.getAraFullName() != null) {
                myViewHolder.tvDriverName.setText(model.getAraFullName());
            } else {
                // Used when neither full name is set. The three English parts are joined by single
                // spaces, and Java string concatenation writes any null part as the text "null".
                myViewHolder.tvDriverName.setText(model.getEngFirstName() + " " + model.getEngMidName() + " " + model.getEngLastName());
            }
        }
        else{

            // Arabic-first order: the Arabic full name, then the English full name, then the
            // Arabic parts, then the English parts.
            if (model.getAraFullName() != null) {
                myViewHolder.tvDriverName.setText(model.getAraFullName());
            } else if (model.getEngFullName() != null) {
                myViewHolder.tvDriverName.setText(model.getEngFullName());
            } else if (model.getAraFirstName() != null || model.getAraMidName() != null) {
                // Taken when the Arabic first or middle name exists. The last name is appended
                // without its own check.
                myViewHolder.tvDriverName.setText(model.getAraFirstName() + " " + model.getAraMidName() + " " + model.getAraLastName());
            } else {
                myViewHolder.tvDriverName.setText(model.getEngFirstName() + " " + model.getEngMidName() + " " + model.getEngLastName());
            }
        }


        // The Gregorian date is preferred, and the Hijri date is shown only when the Gregorian one
        // is null.
        if (model.getGregDob() != null) {
            myViewHolder.tvDriverDOB.setText(model.getGregDob());
        } else {
            myViewHolder.tvDriverDOB.setText(model.getHijDob());
        }

        // The usage-percentage name is shown as received, not computed here.
        myViewHolder.tvDriverPr.setText(model.getDriverUsagePercentageName());
    }

    @Override
    public int getItemCount() {
        return driverList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvDriverName, tvDriverDOB, tvDriverPr, tvDriverType;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDriverType = itemView.findViewById(R.id.tvDriverType);
            tvDriverDOB = itemView.findViewById(R.id.tvDriverDob);
            tvDriverName = itemView.findViewById(R.id.txtName);
            tvDriverPr = itemView.findViewById(R.id.tvPercentage);
        }
    }
}
