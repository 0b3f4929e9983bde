/*
 * Runs one of two start-up jobs, chosen by the action code, as a Runnable. Action 0 opens the
 * database for writing and closes it again, setting application.dbInitialized to true on success
 * or dbAvailable to false if any step throws. Any other code only fetches the application context
 * and ignores errors.
 */
package app.welmetro.callbacks;

import lantevik.welmetro.activity.MyApplication;
import lantevik.welmetro.utils.helper.DatabaseHelper;

/**
 * Consolidated anonymous {@link Runnable} implementations.
 */
public final class AppInitTask implements Runnable {

    public final int action;
    public final MyApplication application;

    public AppInitTask(MyApplication application, int action) {
        this.action = action;
        this.application = application;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                DatabaseHelper databaseHelper = null;
                try {
                    databaseHelper = new DatabaseHelper(application.getApplicationContext());
                    databaseHelper.getWritableDatabase();
                    databaseHelper.close();
                    // Set only after open and close both succeed, so a failure at any earlier step
                    // leaves dbInitialized unchanged.
                    application.dbInitialized.set(true);
                } catch (Exception e) {
                    application.dbAvailable.set(false);
                }
                break;
            }
            default: {
                try {
                    application.getApplicationContext();
                } catch (Exception ignored) {
                }
                break;
            }
        }
    }
}
