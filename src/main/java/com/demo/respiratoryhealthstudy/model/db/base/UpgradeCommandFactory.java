/*
 * Runs a single schema upgrade step for a given old database version by scanning the nested
 * classes of UpgradeCommandRegistry with reflection. update picks each declared class that
 * directly implements IUpgradeCommand and whose DatabaseVersion annotation equals oldVersion. It
 * creates that class through its registry-taking constructor, calls process, then returns, so at
 * most one step runs per call. With oldVersion 7 the V7 class migrates its table; with a version
 * that no class is annotated with, nothing runs.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import com.demo.respiratoryhealthstudy.model.db.helper.UpgradeCommandRegistry;
import com.misanix.common.log.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.greenrobot.greendao.database.Database;

public class UpgradeCommandFactory {
    private final static String TAG = UpgradeCommandFactory.class.getSimpleName();

    /**
     * INSTANCE is created when getInstance first touches Holder, and JVM class initialization
     * makes that happen exactly once.
     */
    private static class Holder {
        private final static UpgradeCommandFactory INSTANCE = new UpgradeCommandFactory();
    }

    public static UpgradeCommandFactory getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Runs the first upgrade command in the registry whose annotated version matches oldVersion.
     */
    public void update(Database db, int oldVersion) {
        // Needed because the commands are non-static inner classes, which can only be created with
        // an enclosing registry instance.
        UpgradeCommandRegistry registry = new UpgradeCommandRegistry();
        final Class<?>[] clazzes = UpgradeCommandRegistry.class.getDeclaredClasses();
        Constructor<?> constructor;
        for (final Class<?> clazz : clazzes) {
            final Class<?>[] interfaces = clazz.getInterfaces();
            for (final Class<?> inter : interfaces) {
                if (inter == IUpgradeCommand.class) {
                    LogUtils.e(TAG, "IUpgradeCommand");
                    DatabaseVersion version = clazz.getDeclaredAnnotation(DatabaseVersion.class);
                    if (version != null && version.version() == oldVersion) {
                        if (!version.ignore()) {
                            try {
                                constructor = clazz.getDeclaredConstructor(UpgradeCommandRegistry.class);
                                constructor.setAccessible(true);
                                ((IUpgradeCommand) constructor.newInstance(registry)).process(db, oldVersion);
                            } catch (NoSuchMethodException e) {
                                // Failures from reflection or from process itself are rethrown
                                // so the upgrade does not complete.
                                throw new RuntimeException(e);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            } catch (InstantiationException e) {
                                throw new RuntimeException(e);
                            } catch (InvocationTargetException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // Returns even when ignore is set, so an ignored matching class also ends
                        // the search.
                        return;
                    }
                }
            }
        }
    }
}
