/*
 * Binds a list of VehicleDriverDetailsArray entries to RecyclerView rows. Each row shows the
 * driver's ID, a name chosen by language, a birth date and a percentage selector. The adapter
 * keeps the caller's list and reads it on every bind, so edits to the list appear once rows are
 * rebound. Edit and delete actions are passed to the ClickListener with the row's position. A
 * percentage choice is first written into the model and then passed on the same way. The expand
 * button only toggles a detail section inside the row.
 */
package com.mirera.MotorInsurance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray;
import com.mirera.R;
import com.mirera.utils.constant.DriverPercentage;
import com.mirera.utils.ui.DriverPercentageLayout;

import java.util.ArrayList;

public class DriverListingAdapter extends RecyclerView.Adapter<DriverListingAdapter.ViewHolder> {


    private final Activity context;
    ClickListener clickListener;

    private String language;
    private int REQUESTDRIVER = 5;

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so any
     * change to it must be followed by a RecyclerView notify call for the rows to match.
     */
    private ArrayList<VehicleDriverDetailsArray> driverDetailsList;
    /**
     * Upper limit given to each row's percentage layout when it is bound. It is ZERO until the
     * constructor replaces it, and updateMaxMainDriverPercentage can change it later.
     */
    private DriverPercentage mainDriverMaxPercentage = DriverPercentage.ZERO;

    public DriverListingAdapter(Activity context,
                                ArrayList<VehicleDriverDetailsArray> driverList,
                                ClickListener clickListener,
                                DriverPercentage mainDriverMaxPercentage,
                                String language) {
        this.context = context;
        this.driverDetailsList = driverList;
        this.clickListener = clickListener;
        this.mainDriverMaxPercentage = mainDriverMaxPercentage;
        this.language = language;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's params be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.motor_driver_list_item_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        VehicleDriverDetailsArray driverDetailModel = driverDetailsList.get(position);

        // The empty-text branch matters because rows are recycled; without it, a row with no ID
        // would keep the previous driver's ID.
        if (driverDetailsList.get(position).getIDNO() != null) {
            holder.driverSaudiorIqamaID.setText(driverDetailsList.get(position).getIDNO());
        } else {
            holder.driverSaudiorIqamaID.setText("");
        }


        // language must not be null. "E", in any letter case, puts English names first with Arabic
        // as the fallback, and any other value reverses that order. Within a language, the full
        // name wins over the parts.
        if (language.equalsIgnoreCase("E")) {

            if (driverDetailsList.get(position).getEngFullName() != null) {
                holder.driverName.setText(driverDetailsList.get(position).getEngFullName());
            } else if (driverDetailsList.get(position).getEngFirstName() != null ||
                    driverDetailsList.get(position).getEngMidName() != null ||
                    driverDetailsList.get(position).getEngLastName() != null) {
                // Only one part is shown: the first of first, middle and last that is non-null and
                // not the text "null", and a middle or last part gets a leading space. For
                // example, first "null", middle "A" and last "B" gives " A". This branch is
                // entered when any part is non-null, so parts that are only null or "null" give an
                // empty name, and the Arabic fallback is then not tried.
                String name = "";
                if (driverDetailsList.get(position).getEngFirstName() != null && !driverDetailsList.get(position).getEngFirstName().equals("null")) {
                    name = driverDetailsList.get(position).getEngFirstName();
                } else if (driverDetailsList.get(position).getEngMidName() != null && !driverDetailsList.get(position).getEngMidName().equals("null")) {
                    name = " " + driverDetailsList.get(position).getEngMidName();
                } else if (driverDetailsList.get(position).getEngLastName() != null && !driverDetailsList.get(position).getEngLastName().equals("null")) {
                    name = " " + driverDetailsList.get(position).getEngLastName();
                }
                holder.driverName.setText(name);

            } else if (driverDetailsList.get(position).getAraFullName() != null) {
                holder.driverName.setText(driverDetailsList.get(position).getAraFullName());
            } else if (driverDetailsList.get(position).getAraFirstName() != null ||
                    driverDetailsList.get(position).getAraMidName() != null ||
                    driverDetailsList.get(position).getAraLastName() != null) {
                String name = "";
                if (driverDetailsList.get(position).getAraFirstName() != null && !driverDetailsList.get(position).getAraFirstName().equals("null")) {
                    name = driverDetailsList.get(position).getAraFirstName();
                } else if (driverDetailsList.get(position).getAraMidName() != null && !driverDetailsList.get(position).getAraMidName().equals("null")) {
                    name = " " + driverDetailsList.get(position).getAraMidName();
                } else if (driverDetailsList.get(position).getAraLastName() != null && !driverDetailsList.get(position).getAraLastName().equals("null")) {
                    name = " " + driverDetailsList.get(position).getAraLastName();
                }
                holder.driverName.setText(name);
            }


        } else {
            // This Arabic-first order is used for every language other than "E". Parts are chosen
            // the same way as in the English branch.
            if (driverDetailsList.get(position).getAraFullName() != null) {
                holder.driverName.setText(driverDetailsList.get(position).getAraFullName());
            } else if (driverDetailsList.get(position).getAraFirstName() != null ||
                    driverDetailsList.get(position).getAraMidName() != null ||
                    driverDetailsList.get(position).getAraLastName() != null) {
                String name = "";
                if (driverDetailsList.get(position).getAraFirstName() != null && !driverDetailsList.get(position).getAraFirstName().equals("null")) {
                    name = driverDetailsList.get(position).getAraFirstName();
                } else if (driverDetailsList.get(position).getAraMidName() != null && !driverDetailsList.get(position).getAraMidName().equals("null")) {
                    name = " " + driverDetailsList.get(position).getAraMidName();
                } else if (driverDetailsList.get(position).getAraLastName() != null && !driverDetailsList.get(position).getAraLastName().equals("null")) {
                    name = " " + driverDetailsList.get(position).getAraLastName();
                }
                holder.driverName.setText(name);
            } else if (driverDetailsList.get(position).getEngFullName() != null) {
                holder.driverName.setText(driverDetailsList.get(position).getEngFullName());
            } else if (driverDetailsList.get(position).getEngFirstName() != null ||
                    driverDetailsList.get(position).getEngMidName() != null ||
                    driverDetailsList.get(position).getEngLastName() != null) {
                String name = "";
                if (driverDetailsList.get(position).getEngFirstName() != null && !driverDetailsList.get(position).getEngFirstName().equals("null")) {
                    name = driverDetailsList.get(position).getEngFirstName();
                } else if (driverDetailsList.get(position).getEngMidName() != null && !driverDetailsList.get(position).getEngMidName().equals("null")) {
                    name = " " + driverDetailsList.get(position).getEngMidName();
                } else if (driverDetailsList.get(position).getEngLastName() != null && !driverDetailsList.get(position).getEngLastName().equals("null")) {
                    name = " " + driverDetailsList.get(position).getEngLastName();
                }
                holder.driverName.setText(name);
            }
        }


        // The Gregorian date of birth is preferred, and the Hijri one is shown only when it is
        // null. If both are null, setText(null) leaves the field empty.
        if (driverDetailsList.get(position).getGregDob() != null) {
            holder.driverYearOfBirth.setText(driverDetailsList.get(position).getGregDob());
            holder.driverYearOfBirth.setText(driverDetailsList.get(position).getGregDob());
        } else {
            holder.driverYearOfBirth.setText(driverDetailsList.get(position).getHijDob());
        }




        // Listeners are set again on every bind, replacing those left by the row's previous item.
        // Both capture the position given at bind time, so after an insert or removal the affected
        // rows must be rebound for these positions to stay correct.
        holder.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(driverDetailModel, position);
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the position. The adapter removes nothing itself, so the listener
                // must change driverDetailsList and notify the adapter.
                clickListener.onRemove(position);
            }
        });

        // In every handled case, the limit from mainDriverMaxPercentage is applied before the
        // current selection. Any other value from extractDriverPercentage falls to default and
        // leaves the layout as it was, including state from a previously bound item.
        switch (driverDetailModel.extractDriverPercentage()) {
            case TWENTY_FIVE:
                holder.driverPercentageLayout.setMaxPercentage(mainDriverMaxPercentage);
                holder.driverPercentageLayout.setCurrentSelectedPercentage(DriverPercentage.TWENTY_FIVE);
                break;
            case FIFTY:
                holder.driverPercentageLayout.setMaxPercentage(mainDriverMaxPercentage);
                holder.driverPercentageLayout.setCurrentSelectedPercentage(DriverPercentage.FIFTY);
                break;
            case SEVENTY_FIVE:
                holder.driverPercentageLayout.setMaxPercentage(mainDriverMaxPercentage);
                holder.driverPercentageLayout.setCurrentSelectedPercentage(DriverPercentage.SEVENTY_FIVE);
                break;
            case HUNDRED:
                holder.driverPercentageLayout.setMaxPercentage(mainDriverMaxPercentage);
                holder.driverPercentageLayout.setCurrentSelectedPercentage(DriverPercentage.HUNDRED);
                break;
            default:
        }

        // A choice is written into the list's own model object before the listener is told. The
        // code comes from getPercentage(), and the name is that code plus "%". For example, if
        // getPercentage() returned "75", the name would be "75%" and 75 would be passed as the
        // int. A non-numeric code would make Integer.parseInt throw.
        holder.driverPercentageLayout.setPercentageClickListener(percentage -> {

            switch (percentage) {

                case TWENTY_FIVE:
                    driverDetailModel.setDriverUsagePercentageCode(DriverPercentage.TWENTY_FIVE.getPercentage());
                    driverDetailModel.setDriverUsagePercentageName(driverDetailModel.getDriverUsagePercentageCode() + "%");
                    clickListener.selectedPercentage(driverDetailModel, position, Integer.parseInt(percentage.getPercentage()));
                    break;

                case FIFTY:
                    driverDetailModel.setDriverUsagePercentageCode(DriverPercentage.FIFTY.getPercentage());
                    driverDetailModel.setDriverUsagePercentageName(driverDetailModel.getDriverUsagePercentageCode() + "%");
                    clickListener.selectedPercentage(driverDetailModel, position, Integer.parseInt(percentage.getPercentage()));
                    break;

                case SEVENTY_FIVE:
                    driverDetailModel.setDriverUsagePercentageCode(DriverPercentage.SEVENTY_FIVE.getPercentage());
                    driverDetailModel.setDriverUsagePercentageName(driverDetailModel.getDriverUsagePercentageCode() + "%");
                    clickListener.selectedPercentage(driverDetailModel, position, Integer.parseInt(percentage.getPercentage()));
                    break;

                case HUNDRED:
                    driverDetailModel.setDriverUsagePercentageCode(DriverPercentage.HUNDRED.getPercentage());
                    driverDetailModel.setDriverUsagePercentageName(driverDetailModel.getDriverUsagePercentageCode() + "%");
                    clickListener.selectedPercentage(driverDetailModel, position, Integer.parseInt(percentage.getPercentage()));
                    break;



                // Any other percentage, such as ZERO, changes nothing and calls no listener.
                default:
            }
        });


        // The expanded state lives only in the row's views, not in the model, so it goes with the
        // view when the row is recycled. The add and minues icons track the GONE and VISIBLE
        // states.
        holder.expandDriverInformation.setOnClickListener(v -> {
            if (holder.layoutDriverInformationDetails.getVisibility() == View.VISIBLE) {
                holder.layoutDriverInformationDetails.setVisibility(View.GONE);
                holder.expandDriverInformation.setImageResource(R.drawable.add);
            } else {
                holder.expandDriverInformation.setImageResource(R.drawable.minues);
                holder.layoutDriverInformationDetails.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the caller's list.
        return driverDetailsList.size();
    }


    /**
     * Callbacks for row actions. pos is the position captured when the row was bound, and the
     * model passed is the list's own object, already updated when a percentage was chosen.
     */
    public interface ClickListener {
        void onClick(VehicleDriverDetailsArray vehicleDriverDetailsArray, int pos);

        void onRemove(int pos);

        void selectedPercentage(VehicleDriverDetailsArray vehicleDriverDetailsArray, int pos, int percentage);
    }


    /**
     * Looks up the row's child views once, when the row is inflated, so each bind reuses these
     * references instead of searching the view tree.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView driverName;
        private TextView driverSaudiorIqamaID;
        private LinearLayout ll_main;
        public ImageView imgEdit;
        public ImageView imgDelete;
        private DriverPercentageLayout driverPercentageLayout;
        private TextView driverYearOfBirth;

        private RelativeLayout layoutDriverInformationDetails;
        private ImageView expandDriverInformation;


        public ViewHolder(View itemView) {
            super(itemView);

            driverName = itemView.findViewById(R.id.driverName);
            driverSaudiorIqamaID = itemView.findViewById(R.id.txt_main_driver_iqama_id);

            imgEdit = itemView.findViewById(R.id.imgEdit);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            driverPercentageLayout = itemView.findViewById(R.id.percentage_layout_for_additional_driver);

            driverYearOfBirth = itemView.findViewById(R.id.txt_main_driver_yob);


            layoutDriverInformationDetails = itemView.findViewById(R.id.layoutDriverInformationDetails);
            expandDriverInformation = itemView.findViewById(R.id.expand_driver_information);

        }
    }

    /**
     * Only stores the new limit. Rows already on screen keep the old limit until they are rebound,
     * for example after notifyDataSetChanged.
     */
    public void updateMaxMainDriverPercentage(DriverPercentage percentage) {
        this.mainDriverMaxPercentage = percentage;
    }
}
