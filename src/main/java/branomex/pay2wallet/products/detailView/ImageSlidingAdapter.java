/*
 * Supplies the pages of a ViewPager from a list of image records, one page per record. Each page
 * inflates the slider layout and loads the record's image name, appended to a fixed base address,
 * into its image view through Glide. The pager removes the page again when it destroys it.
 */
package branomex.pay2wallet.products.detailView;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import branomex.pay2wallet.R;
import branomex.pay2wallet.models.ImageModel;

public class ImageSlidingAdapter extends PagerAdapter {
    private ArrayList<ImageModel> IMAGES;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so getCount follows any later change to
     * that list.
     */
    ImageSlidingAdapter(Context context, ArrayList<ImageModel> IMAGESARRAY) {
        this.context = context;
        this.IMAGES = IMAGESARRAY;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // attachToRoot is false so the layout is attached only once, by the addView call below.
        View imageLayout = inflater.inflate(R.layout.slider_layout, view, false);

        ImageView imageView = imageLayout.findViewById(R.id.prdImage);

        Log.d("IMAGE ADAPTER", IMAGES.get(position).getImage());
        Glide.with(context).load("https://s3.ap-south-1.amazonaws.com/example-bucket/" + IMAGES.get(position).getImage()).into(imageView);

        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view belongs to a key only
        // when the two are the same object.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null leaves no adapter state to save, so restoreState has nothing to read.
        return null;
    }

}
