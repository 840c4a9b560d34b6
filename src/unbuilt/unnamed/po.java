package unnamed;

import com.google.android.exoplayer2.source.Yyyyyyy;

public interface po {

    Yyyyyyy merge(Yyyyyyy... mediaSources);

}
