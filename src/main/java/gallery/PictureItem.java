package gallery;

/** One picture of a folder. */
public class PictureItem {
    public String picturePath;
}
