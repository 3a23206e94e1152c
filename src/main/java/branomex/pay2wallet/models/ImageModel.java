package branomex.pay2wallet.models;

/**
 * One slide of the product image slider: the image file name under the image base URL.
 */
public class ImageModel {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
