package com.elvovia.phone;

/**
 * Runs one searcher query off the caller's thread; any failure is only printed.
 */
class DeviceConnectTask implements Runnable{
    final App app;
    final String query;

    DeviceConnectTask(App app,String query){
        this.app = app;
        this.query = query;
    }

    public void run() {
        try {
            App.pingService.search(query);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
