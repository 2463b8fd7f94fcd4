/*
 * Base class for a desktop application that owns its windows. createFrame and createWindow
 * instantiate windowClass by reflection, passing this application and optionally the arguments.
 * They record the result in a list that callers see read-only and notify
 * ApplicationFrameListeners. removeWindow drops a window from the list, notifies the listeners and
 * disposes the window.
 */
package jp.drarelor.widget;

import java.awt.Window;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.event.EventListenerList;

import jp.drarelor.widget.event.ApplicationFrameEvent;
import jp.drarelor.widget.event.ApplicationFrameListener;

/**
 * Java アプリケーションを表す基底クラスです
 */
public abstract class Application {
    
    private List<Window> windowList;
    
    /**
     * A read-only view over windowList, created once, so it reflects later additions and removals;
     * getFrameList and getWindowList both return it.
     */
    private List<Window> unmodifiableWindowList;
    
    /**
     * Frames and windows are built from this class, through its public constructor taking
     * (Application, String[]) or (Application).
     */
    private Class windowClass;
    
    /**
     * Holds the empty string until setVersion, so getVersion returns null only after null is set.
     */
    private String version = "";
    
    private EventListenerList listenerList = new EventListenerList();
    
    public Application(String lafShortName, Class windowClass) {
        super();
        this.windowClass = windowClass;
        windowList = new ArrayList<Window>();
        unmodifiableWindowList = Collections.unmodifiableList(windowList);
    }
    
    public void addApplicationFrameListener(ApplicationFrameListener listener) {
        // EventListenerList does not reject duplicates, so a listener added twice receives each
        // event twice.
        listenerList.add(ApplicationFrameListener.class, listener);
    }
    
    public void removeApplicationFrameListener(ApplicationFrameListener listener) {
        listenerList.remove(ApplicationFrameListener.class, listener);
    }
    
    protected void fireFrameAppendedEvent(JFrame frame) {
        fireApplicationFrameEvent(
            new ApplicationFrameEvent(
                this, ApplicationFrameEvent.FRAME_APPENDED, frame));
    }
    
    protected void fireFrameRemovedEvent(JFrame frame) {
        fireApplicationFrameEvent(
            new ApplicationFrameEvent(
                this, ApplicationFrameEvent.FRAME_REMOVED, frame));
    }
    
    /**
     * Builds the same event as the JFrame overload. Which overload runs depends on the argument's
     * static type: createFrame passes a JFrame, createWindow a Window.
     */
    protected void fireFrameAppendedEvent(Window window) {
        fireApplicationFrameEvent(
            new ApplicationFrameEvent(
                this, ApplicationFrameEvent.FRAME_APPENDED, window));
    }
    
    protected void fireFrameRemovedEvent(Window window) {
        fireApplicationFrameEvent(
            new ApplicationFrameEvent(
                this, ApplicationFrameEvent.FRAME_REMOVED, window));
    }
    
    /**
     * FRAME_APPENDED goes to frameAppended, FRAME_REMOVED to frameRemoved; any other type reaches
     * no listener.
     * getListeners returns a fresh array, so listeners added or removed during dispatch do not
     * affect this round.
     */
    protected void fireApplicationFrameEvent(ApplicationFrameEvent event) {
        ApplicationFrameListener[] listeners = listenerList
            .getListeners(ApplicationFrameListener.class);
        switch (event.getType()) {
        case ApplicationFrameEvent.FRAME_APPENDED:
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].frameAppended(event);
            }
            break;
        case ApplicationFrameEvent.FRAME_REMOVED:
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].frameRemoved(event);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * The empty array is what the two-argument constructor receives, when the class has one.
     */
    public JFrame createFrame() {
        return createFrame(new String[0]);
    }
    
    /**
     * アプリケーションのライフサイクルの中で複数のフレームを表示する必要がある場合の、ウィンドウ生成メソッドです
     * @return ウィンドウが返されます
     */
    public JFrame createFrame(String[] args) {
        try {
            JFrame frame;
            // The (Application, String[]) constructor is preferred and receives args. Only when it
            // is absent is the one-argument constructor used, and args are then dropped.
            Constructor constructor = findConstructor(windowClass, true);
            if (constructor == null) {
                constructor = findConstructor(windowClass, false);
                if (constructor == null) {
                    throw new NoSuchMethodException(windowClass.getName() + ".<init>");
                } else {
                    // windowClass must produce a JFrame here, while createWindow accepts any
                    // Window.
                    frame = (JFrame)constructor.newInstance(new Object[]{this});
                }
            } else {
                frame = (JFrame)constructor.newInstance(new Object[]{this, args});
            }
            // The frame is added before the event, so listeners already see it in getFrameList and
            // getFrameCount.
            windowList.add(frame);
            fireFrameAppendedEvent(frame);
            return frame;
        } catch (SecurityException e) {
            // Each reflective failure, including an exception thrown by the window's constructor,
            // prints a stack trace and falls through to return null. Nothing is added and no event
            // is fired.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public Window createWindow() {
        return createWindow(new String[0]);
    }
    
    /**
     * アプリケーションのライフサイクルの中で複数のフレームを表示する必要がある場合の、ウィンドウ生成メソッドです
     * @return ウィンドウが返されます
     */
    public Window createWindow(String[] args) {
        try {
            Window window;
            Constructor constructor = findConstructor(windowClass, true);
            if (constructor == null) {
                constructor = findConstructor(windowClass, false);
                if (constructor == null) {
                    throw new NoSuchMethodException(windowClass.getName() + ".<init>");
                } else {
                    window = (Window)constructor.newInstance(new Object[]{this});
                }
            } else {
                window = (Window)constructor.newInstance(new Object[]{this, args});
            }
            windowList.add(window);
            fireFrameAppendedEvent(window);
            return window;
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * hasArgsParameter picks the signature (T, String[]) or (T), where T is Application or a
     * subclass of it. The first public constructor that matches, in getConstructors order, is
     * returned, or null if none matches.
     */
    protected Constructor findConstructor(Class frameClass, boolean hasArgsParameter) {
        Constructor[] constructors = frameClass.getConstructors();
        Constructor constructor = null;
        for (int i = 0; i < constructors.length; i++) {
            Class[] parameterTypes = constructors[i].getParameterTypes();
            if (hasArgsParameter) {
                if (parameterTypes.length == 2
                 && Application.class.isAssignableFrom(parameterTypes[0])
                 && String[].class.equals(parameterTypes[1])) {
                    constructor = constructors[i];
                    break;
                }
            } else {
                if (parameterTypes.length == 1
                 && Application.class.isAssignableFrom(parameterTypes[0])) {
                    constructor = constructors[i];
                    break;
                }
            }
        }
        return constructor;
    }
    
    /**
     * アプリケーションで生成された JFrame のリストをロバストなリストで取得します。null
     * は格納されないことが保証されます。このメソッドによって生成されるリストは、内容を変更できないコレクション
     * (java.util.Collections.unmodifiableList)
     * を生成します。
     *
     * @return null を含まないリストが返されます
     */
    public List getFrameList() {
    	// This is the same list as getWindowList, so entries can be any Window, not only a JFrame.
    	return unmodifiableWindowList;
    }
    
    /**
     * アプリケーションで生成された Window のリストをロバストなリストで取得します。null
     * は格納されないことが保証されます。このメソッドによって生成されるリストは、内容を変更できないコレクション
     * (java.util.Collections.unmodifiableList)
     * を生成します。
     *
     * @return null を含まないリストが返されます
     */
    public List getWindowList() {
        return unmodifiableWindowList;
    }
    
    /**
     * 同時に開いているフレームの数を返します。
     */
    public int getFrameCount() {
    	return windowList.size();
    }
    
    /**
     * 同時に開いているウィンドウの数を返します。
     */
    public int getWindowCount() {
    	return windowList.size();
    }
    
    /**
     * フレームを削除します。
     * このメソッドの dispose メソッドおよびフレームを null で初期化します。
     * また、明示的に System.gc() 
     * を執行してガベージ・コレクションを呼び出します。
     * @param frame
     */
    public void removeFrame(JFrame frame) {
    	// Frames share the window list, so removing one follows the same path.
    	removeWindow(frame);
    }
    
    /**
     * ウィンドウを削除します。
     * このメソッドの dispose メソッドおよびウィンドウを null で初期化します。
     * また、明示的に System.gc() 
     * を執行してガベージ・コレクションを呼び出します。
     * @param window
     */
    public void removeWindow(Window window) {
        // A window not in the list is still announced as removed and disposed. The list removal
        // comes first, so listeners no longer find the window in getWindowList.
        windowList.remove(window);
        fireFrameRemovedEvent(window);
        
        window.dispose();
        window = null;
        System.gc();
    }
    
    public String getVersion() {
        return this.version;
    }
    
    public void setVersion(String version) {
        this.version = version;
    }
}
