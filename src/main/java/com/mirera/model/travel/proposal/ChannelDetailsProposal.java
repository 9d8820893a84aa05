/*
 * Channel information sent with a proposal request: branch, sub-branch, sales user, consumer
 * reference, username, source code and channel code. Every field is an optional XML element with a
 * setter but no getter. Callers set the values, and Simple XML reads them when writing the
 * request. Fields left null are omitted from the output rather than written empty.
 */
package com.mirera.model.travel.proposal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false lets Simple XML ignore extra elements if this type is read from XML.
 */
@Root(name = "ChannelDetails", strict = false)
public class ChannelDetailsProposal {
    @Element(name = "branchCode", required = false)
    private String branchCode;
    @Element(name = "subBranchCode", required = false)
    private String subBranchCode;
    @Element(name = "salesUserName", required = false)
    private String salesUserName;
    @Element(name = "consumerApplicationReference", required = false)
    private String consumerApplicationReference;
    @Element(name = "username", required = false)
    private String username;

    @Element(name = "sourcecode", required = false)
    private String sourcecode;
    @Element(name = "channelCode", required = false)
    private String channelCode;


    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setSubBranchCode(String subBranchCode) {
        this.subBranchCode = subBranchCode;
    }

    public void setSalesUserName(String salesUserName) {
        this.salesUserName = salesUserName;
    }

    public void setConsumerApplicationReference(String consumerApplicationReference) {
        this.consumerApplicationReference = consumerApplicationReference;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSourcecode(String sourcecode) {
        this.sourcecode = sourcecode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
