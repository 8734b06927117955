// Stand-in for the search SDK (com.amap.api.services.help.Inputtips): searches the small place
// list places.txt beside this file (id|name|city|district|address|lat|lon) for the keyword;
// places of the query's city come first (only they, with setCityLimit(true)).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the search SDK's Inputtips, this stub adds the static nearest() lookup over its own place
 * list.
 */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static List<Tip> places;
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * The posted task runs the whole search on the main thread, whereas the SDK's asynchronous
     * request queries its online service on a worker thread.
     */
    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            try {
                listener.onGetInputtips(requestInputtips(), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                listener.onGetInputtips(null, e.getErrorCode());
            }
        });
    }

    public List<Tip> requestInputtips() throws AMapException {
        String keyword = query == null || query.getKeyword() == null ? "" : query.getKeyword().trim();
        if (keyword.isEmpty()) {
            throw new AMapException("empty keyword", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        String city = query.getCity() == null ? "" : query.getCity();
        List<Tip> inCity = new ArrayList<>(), elsewhere = new ArrayList<>();
        for (Tip tip : places()) {
            if (!(tip.getName() + tip.getDistrict() + tip.getAddress()).contains(keyword)) continue;
            if (!city.isEmpty() && (tip.getCity().startsWith(city) || city.startsWith(tip.getCity()))) inCity.add(tip);
            else if (city.isEmpty() || !query.getCityLimit()) elsewhere.add(tip);
        }
        inCity.addAll(elsewhere);
        return inCity;
    }

    /** The listed place nearest to a point, or null when the list is empty. */
    public static Tip nearest(Context context, double latitude, double longitude) {
        Tip best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Tip tip : places()) {
            float d = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude),
                    new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
            if (d < bestDistance) {
                bestDistance = d;
                best = tip;
            }
        }
        return best;
    }

    private static synchronized List<Tip> places() {
        if (places != null) return places;
        List<Tip> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Inputtips.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.split("\\|");
                if (f.length == 7) list.add(new Tip(f[0], f[1], f[2], f[3], f[4],
                        new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6]))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return places = list;
    }
}
