package app.image.loader;

import com.app.garmeza.Myapp;
import com.squareup.picasso.Picasso;

/** The app's one image loader: Picasso on the application context. */
public final class ImageLoader {

    public static Picasso get() {
        return Picasso.with(Myapp.getInstance());
    }
}
