/*
 * An attachment entry held in SendBodyWorkPermit's attachment list: a PKId, a DocId and an Image
 * string, kept as given with no check on the string's content.
 */
package com.cyrobex.heightworkpermit.Model.HeightPermit;

public class WorkPermitAttachmentList {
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
