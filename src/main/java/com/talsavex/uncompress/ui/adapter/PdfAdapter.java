/*
 * Shows every page of a PDF file as a row, rendering pages on demand with the platform
 * PdfRenderer. The constructor opens the file through a plain file descriptor or, for scoped
 * paths, through a DocumentFile URI, then fills data with page indexes 0 to pageCount-1. Each bind
 * tags the ImageView with its page index and asks PageCache for that page. A cached bitmap is
 * shown at once. Otherwise a background render stores the bitmap in the cache and shows it only if
 * the view's tag still matches, sizing the view's height to the screen width.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.collection.LruCache;
import androidx.documentfile.provider.DocumentFile;

import com.blankj.utilcode.util.ScreenUtils;
import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;

import java.io.File;

import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.util.FileUriUtils;

public class PdfAdapter extends CommonRecyclerViewAdapter<Integer> {
    /**
     * One renderer shared by every render task for the adapter's lifetime.
     */
    PdfRenderer pdfRenderer;
    /**
     * Screen width in pixels, used to scale each rendered page's height; it is 0 until the
     * constructor reaches the end of its try block.
     */
    int viewWidth=0;
    PageCache pageCache;
    /**
     * Keeps rendered pages in an LRU cache keyed by page index, and either hands out a cached
     * bitmap or starts a render.
     */
    public class PageCache {
        private Integer pageIndex;

        private ImageView imageView;

        private LruCache<Integer, Bitmap> bitmapCache;

        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (imageView.getTag().equals(pageIndex))
                    imageView.setImageBitmap((Bitmap) msg.obj);
            }
        };

        public PageCache() {
            // The budget is a quarter of the VM's maximum heap, measured in bytes to match sizeOf;
            // for example, a 256 MB heap allows 64 MB of page bitmaps.
            int maxSize = (int) Runtime.getRuntime().maxMemory() / 4;
            bitmapCache = new LruCache<Integer, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(Integer key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }

        public void loadPage(ImageView imageView, Integer pageIndex) {
            Bitmap bitmap = bitmapCache.get(pageIndex);
            // A miss starts a new render task each time; the cache is filled only when a render
            // completes.
            if (bitmap == null) {
                new PageRenderTask(imageView, pageIndex)
                        .execute(pageIndex);
            } else {
                // Cache hits set only the bitmap; the view keeps whatever height it already has.
                imageView.setImageBitmap(bitmap);
            }
        }


        /**
         * Renders one page off the main thread and delivers it to the ImageView it was started
         * for.
         */
        public class PageRenderTask extends AsyncTask<Integer, Void, Bitmap> {
            private Integer pageIndex;
            private ImageView imageView;

            public PageRenderTask(ImageView imageView, Integer pageIndex) {
                this.imageView = imageView;
                this.pageIndex = pageIndex;
            }

            @Override
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            protected Bitmap doInBackground(Integer... params) {
                Bitmap mBitmap = null;
                try {
                    // execute() runs AsyncTasks one after another, so only one page is open at a
                    // time, which PdfRenderer requires.
                    PdfRenderer.Page page = pdfRenderer.openPage(params[0]);
                    // The bitmap is three times the page's size in each dimension; a 612x792 page
                    // gives 1836x2376 pixels, about 17.4 MB in ARGB_8888.
                    mBitmap = Bitmap.createBitmap(
                            page.getWidth()*3, page.getHeight()*3, Bitmap.Config.ARGB_8888);
                    page.render(
                            mBitmap,new Rect(0, 0, page.getWidth()*3, page.getHeight()*3), null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);


                    if (mBitmap != null) {
                        bitmapCache.put(params[0], mBitmap);
                    }
                    page.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mBitmap;


            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // The tag check drops results for views that were recycled to another page while
                // the render ran.
                if (imageView.getTag().equals(this.pageIndex) && bitmap != null) {

                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // The height keeps the page's aspect ratio at screen width; a 1836x2376 bitmap
                    // on a 1080-pixel screen gives 2376*1080/1836 = 1397 after integer division.
                    layoutParams.height = bitmap.getHeight() * viewWidth / bitmap.getWidth();

                    imageView.setLayoutParams(layoutParams);

                    imageView.setImageBitmap(bitmap);
                }

            }
        }


    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PdfAdapter(Context context, String path) {
        super(context);
        try {
            ParcelFileDescriptor mFileDescriptor = null;
            File file = new File(path);
            // Non-scoped paths are opened directly; scoped ones are resolved to a DocumentFile and
            // its content URI is opened read-only.
            if (!FileUriUtils.isScopedPath(file)) {
                mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                pdfRenderer = new PdfRenderer(mFileDescriptor);
            } else {
                DocumentFile df = FileTransfer.getDocumentFileForPath(this.context, path);
                mFileDescriptor = context.getContentResolver().openFileDescriptor(df.getUri(), "r");
                pdfRenderer = new PdfRenderer(mFileDescriptor);
            }


            pageCache = new PageCache();
            // One data entry per page, so each row's position equals its page index.
            for (int i = 0; i < pdfRenderer.getPageCount(); i++) {
                data.add(i);
                Log.d("PdfAdapter",i+"--");
            }
            viewWidth = ScreenUtils.getScreenWidth();
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_jiamishuoming;
    }

    @Override
    public void convertItem(CommonRecyclerViewHolder holder, Integer item, int position) {
        ImageView imageView = holder.getView(R.id.page_image);
        imageView.setTag(item);
        pageCache.loadPage(imageView,item);


    }
}
