package com.mirera.MotorInsurance;

/**
 * One motor product card in the compare-and-choose list: name, description, up to four feature
 * lines and the "from" price as display text. The fields are public and read directly.
 */
public class ModelPolicy {

    public String title;
    public String subTitle;
    public String label1;
    public String label2;
    public String label3;
    public String label4;
    public String price;

    public ModelPolicy(String title, String subTitle, String label1, String label2, String label3, String label4, String price) {
        this.title = title;
        this.subTitle = subTitle;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.price = price;
    }
}
