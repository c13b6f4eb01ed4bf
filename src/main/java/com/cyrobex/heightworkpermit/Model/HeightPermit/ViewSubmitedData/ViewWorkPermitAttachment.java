/*
 * A read-side attachment record: a PKId, a DocId and an Image string, stored and returned exactly
 * as given.
 */
package com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData;

/**
 * It has the same fields as WorkPermitAttachmentList but is a distinct type, so the two cannot be
 * swapped in a typed list.
 */
public class ViewWorkPermitAttachment {
    private Integer PKId;
    private Integer DocId;
    private String Image;

    public Integer getPKId() {
        return PKId;
    }

    public void setPKId(Integer pKId) {
        this.PKId = pKId;
    }

    public Integer getDocId() {
        return DocId;
    }

    public void setDocId(Integer docId) {
        this.DocId = docId;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

}
