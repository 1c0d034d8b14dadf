package datasource;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import java.io.File;

/**
 * Data sources for the audio player's cached copies, which are plain local files.
 */
public class DataSourceFactory implements DataSource.Factory {
    private final DefaultDataSource.Factory factory;

    public DataSourceFactory(Context context, File dir) {
        factory = new DefaultDataSource.Factory(context);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
