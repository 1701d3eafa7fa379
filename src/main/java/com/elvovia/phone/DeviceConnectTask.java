/*
 * Runnable started by App.connectInBackground that runs the searcher's search for one host,
 * printing any exception.
 */
package com.elvovia.phone;

class DeviceConnectTask implements Runnable{
    final App app;
    final String host;

    DeviceConnectTask(App app,String host){
        this.app = app;
        this.host = host;
    }

    public void run() {
        try {
            App.pingService.search(host);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
