/*
 * A banner-download request from the theme adapters: the theme id (the folder its banners go to),
 * the banners, and whether they are the cover image, which goes to the shared cover folder instead.
 */
package events;

import com.jalsavan.tikbitz.model.themes.Banner;

import java.util.List;

public class BannerResult {
    private final String path;
    private final List<Banner> banners;
    private final boolean cover;

    public BannerResult(String path, List<Banner> banners, boolean cover) {
        this.path = path;
        this.banners = banners;
        this.cover = cover;
    }

    public String getPath() {
        return path;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public boolean isCover() {
        return cover;
    }
}
