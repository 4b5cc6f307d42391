package app.garmeza.shopping.favorites;

/**
 * One offer as the server sends it, one field per JSON key. photoUrl holds photo_url with the
 * server prefix.
 */
public class OfferItem {
    public String itemId;
    public String name;
    public String valid;
    public String oldPrice;
    public String newPrice;
    public String photoUrl;
    public String favStatus;
    public String userId;
    public String favId;
    public String offerLink;
    public String description;
    public String date;
}
