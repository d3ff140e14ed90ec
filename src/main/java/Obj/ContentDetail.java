package Obj;

import java.util.ArrayList;

/**
 * One item of the content API as ContentDetailActivity shows it; a gallery item also holds its
 * pictures, each an image URL with its spot.
 */
public class ContentDetail {
    private String title, type, spot, content, image;
    private ArrayList<String> galleryImages = new ArrayList<String>();
    private ArrayList<String> gallerySpots = new ArrayList<String>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSpot() {
        return spot;
    }

    public void setSpot(String spot) {
        this.spot = spot;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Appends one picture to the gallery.
     */
    public void setGallery(String image, String spot) {
        galleryImages.add(image);
        gallerySpots.add(spot);
    }

    public int countGallery() {
        return galleryImages.size();
    }

    public String getGalleryImage(int i) {
        return galleryImages.get(i);
    }

    public String getGallerySpot(int i) {
        return gallerySpots.get(i);
    }
}
