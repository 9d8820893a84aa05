package com.mirera.fragments.insurance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product tile of the buy-insurance grid: icon name, title, the starting price and the
 * description once loaded, and the product code that the price and description requests send.
 * Passed to the travel stepper as a Parcelable under "ITEM".
 */
public class InsuranceItem implements Parcelable {

    public static final Creator<InsuranceItem> CREATOR = new Creator<InsuranceItem>() {
        @Override
        public InsuranceItem createFromParcel(Parcel in) {
            return new InsuranceItem(in);
        }

        @Override
        public InsuranceItem[] newArray(int size) {
            return new InsuranceItem[size];
        }
    };

    /**
     * Drawable name, resolved by Utility.setImageResourceFromString.
     */
    private String icon;
    private String title;
    /**
     * Null until the lowest-price request (or its fallback) has filled it.
     */
    private String price;
    /**
     * Null until the product-description request has filled it.
     */
    private String desc;
    private String productCode;
    /**
     * Set once the adapter has asked for the missing price/description, so it is asked only once.
     */
    private boolean downlaoded;

    public InsuranceItem(String icon, String title, String price, String desc, String productCode) {
        this.icon = icon;
        this.title = title;
        this.price = price;
        this.desc = desc;
        this.productCode = productCode;
    }

    protected InsuranceItem(Parcel in) {
        icon = in.readString();
        title = in.readString();
        price = in.readString();
        desc = in.readString();
        productCode = in.readString();
        downlaoded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(desc);
        dest.writeString(productCode);
        dest.writeByte((byte) (downlaoded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getProductCode() {
        return productCode;
    }

    public boolean isDownlaoded() {
        return downlaoded;
    }

    public void setDownlaoded(boolean downlaoded) {
        this.downlaoded = downlaoded;
    }
}
