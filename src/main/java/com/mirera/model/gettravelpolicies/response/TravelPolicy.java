/*
 * One member entry from the travel policy list. It adds five optional string elements
 * (b_WinterSports, t_DOB, s_Age, s_MemberName, s_Relation) to the fields of BasePolicy.
 * Strict=false lets entries carry extra elements without failing the parse.
 */
package com.mirera.model.gettravelpolicies.response;

import android.os.Parcel;

import com.mirera.model.BasePolicy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="etawS_TravelPolicyMembersDTOList", strict=false)
public class TravelPolicy extends BasePolicy {


    @Element(name = "b_WinterSports", required = false)
    private String b_WinterSports;

    @Element(name = "t_DOB", required = false)
    private String t_DOB;

    @Element(name = "s_Age", required = false)
    private String s_Age;

    @Element(name = "s_MemberName", required = false)
    private String s_MemberName;

    @Element(name = "s_Relation", required = false)
    private String s_Relation;


    /**
     * The XML parser uses this no-argument constructor to create each list entry before it fills
     * the annotated fields.
     */
    public TravelPolicy() {
    }

    protected TravelPolicy(Parcel in) {
       super(in);
    }


    public String getT_DOB() {
        return t_DOB;
    }

    public String getB_WinterSports() {
        return b_WinterSports;
    }

    public String getS_Age() {
        return s_Age;
    }

    public String getS_MemberName() {
        return s_MemberName;
    }

    public String getS_Relation() {
        return s_Relation;
    }

}
