// Stand-in for the Baidu map SDK (proprietary native SDK, not served by any registry; not a defect):
// offline city packages. There is no map data server here: a city search answers with one record for the
// name asked (package size 0), and a download of it has nothing to fetch, so it completes at once.
// The local state lives for the process, shared by all instances (the SDK keeps it on disk).
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {

    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 6;

    private static final Map<String, MKOLSearchRecord> CITIES = new LinkedHashMap<>();
    private static final Map<Integer, MKOLUpdateElement> LOCAL = new LinkedHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** The stand-in knows no list of hot cities. */
    public ArrayList<MKOLSearchRecord> getHotCityList() {
        return new ArrayList<>();
    }

    /** The cities searched so far. */
    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        synchronized (CITIES) {
            return new ArrayList<>(CITIES.values());
        }
    }

    /** @return the record for the name, or null for an empty name */
    public ArrayList<MKOLSearchRecord> searchCity(String cityName) {
        if (cityName == null || cityName.trim().isEmpty()) {
            return null;
        }
        String name = cityName.trim();
        synchronized (CITIES) {
            MKOLSearchRecord record = CITIES.get(name);
            if (record == null) {
                record = new MKOLSearchRecord();
                record.cityID = CITIES.size() + 1;
                record.cityName = name;
                record.size = 0;
                CITIES.put(name, record);
            }
            ArrayList<MKOLSearchRecord> result = new ArrayList<>();
            result.add(record);
            return result;
        }
    }

    private static MKOLSearchRecord findCity(int cityID) {
        synchronized (CITIES) {
            for (MKOLSearchRecord record : CITIES.values()) {
                if (record.cityID == cityID) {
                    return record;
                }
            }
        }
        return null;
    }

    /** Starts (or resumes) the download of a searched city; false for an unknown id. */
    public boolean start(final int cityID) {
        MKOLSearchRecord city = findCity(cityID);
        if (city == null) {
            return false;
        }
        MKOLUpdateElement element;
        synchronized (LOCAL) {
            element = LOCAL.get(cityID);
            if (element == null) {
                element = new MKOLUpdateElement();
                element.cityID = cityID;
                element.cityName = city.cityName;
                LOCAL.put(cityID, element);
            }
            element.serversize = city.size;
            // nothing left to fetch: the package is complete
            element.size = city.size;
            element.ratio = 100;
            element.status = MKOLUpdateElement.FINISHED;
        }
        notifyState(TYPE_DOWNLOAD_UPDATE, cityID);
        return true;
    }

    public boolean pause(int cityID) {
        synchronized (LOCAL) {
            MKOLUpdateElement element = LOCAL.get(cityID);
            if (element == null || element.status != MKOLUpdateElement.DOWNLOADING) {
                return false;
            }
            element.status = MKOLUpdateElement.SUSPENDED;
            return true;
        }
    }

    public boolean remove(int cityID) {
        synchronized (LOCAL) {
            return LOCAL.remove(cityID) != null;
        }
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        synchronized (LOCAL) {
            return LOCAL.get(cityID);
        }
    }

    /** @return the local packages, or null when there are none */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        synchronized (LOCAL) {
            return LOCAL.isEmpty() ? null : new ArrayList<>(LOCAL.values());
        }
    }

    /** No offline packages are placed on the device here, so nothing is imported. */
    public int importOfflineData() {
        return 0;
    }

    private void notifyState(final int type, final int state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetOfflineMapState(type, state);
                }
            }
        });
    }
}
