package com.cyrobex.heightworkpermit.Model;

/**
 * One captured photo: the Base64 image text (Image_url) and its caption (Updated).
 */
public class ImageList {
    private String Image_url;
    private String Updated;

    public String getImage_url() {
        return Image_url;
    }

    public void setImage_url(String image_url) {
        this.Image_url = image_url;
    }

    public String getUpdated() {
        return Updated;
    }

    public void setUpdated(String updated) {
        this.Updated = updated;
    }
}
