/*
 * Base type for the nodes of a widget configuration tree, each carrying an id, an optional target
 * id and the ApplicationConfig that receives its change events. setApplicationConfig attaches a
 * config to a node and then recurses into getChildren, so the whole subtree shares one config. The
 * fire methods wrap a change in an ApplicationConfigEvent and forward it to that config, and do
 * nothing while no config is attached. The child lookup methods here all work through getChildren,
 * which returns an empty array in this class, so they only find anything in subclasses that
 * override it.
 */
package jp.drarelor.widget;

import java.util.ArrayList;
import java.util.List;

import jp.drarelor.widget.event.ApplicationConfigEvent;

/**

    ウィジットコンポーネントの設定項目の根幹を成す抽象クラスです。
 */
public abstract class WidgetItem implements Cloneable {
    /**

        ビューインスタンスのIDやアクションID等、自身を識別するID文字列です。
     */
    private String id;

    /**

        このクラスは抽象クラスなので、具象クラスのコンストラクタからidがセットされます。
     */
    public WidgetItem(String id){
        this.id = id;
    }

    // Clonable interface //--------------------------------------------------------------------------------------------
    @Override
    public Object clone(){
        try {
            WidgetItem ite = (WidgetItem)super.clone();
            // The copy starts detached from any config, so it fires no events and setId on it is
            // allowed until it is attached again.
            ite.config = null;
            return ite;
        }catch( CloneNotSupportedException e ){
            // Because this class implements Cloneable, super.clone is not expected to throw, so
            // the checked exception is rethrown as an Error rather than declared.
            throw new Error( e );
        }
    }

    // イベントの通知先となるApplicationConfigです．
    private ApplicationConfig config;

    protected void fireApplicationConfigEvent( ApplicationConfigEvent ev ){
        // Without an attached config the event is silently dropped, so items built before
        // attachment produce no notifications.
        if( getApplicationConfig() == null ) return;
        getApplicationConfig().fireApplicationConfigEvent( ev );
    }

    protected void fireItemAppendEvent( WidgetItem parent, WidgetItem newItem, int index ){
        if( getApplicationConfig() == null ) return;
        this.fireApplicationConfigEvent( new ApplicationConfigEvent(getApplicationConfig(),4, parent, newItem,index ) );
    }

    protected void fireItemRemoveEvent( WidgetItem parent, WidgetItem item, int index ){
        if( getApplicationConfig() == null ) return;
        this.fireApplicationConfigEvent( new ApplicationConfigEvent(getApplicationConfig(),5, parent, item,index ) );
    }

    protected void fireItemChangeEvent( WidgetItem parent, WidgetItem newItem, WidgetItem oldItem, int index ){
        if( getApplicationConfig() == null ) return;
        this.fireApplicationConfigEvent( new ApplicationConfigEvent(getApplicationConfig(),6, parent, newItem,oldItem,index ) );
    }

    protected void setApplicationConfig( ApplicationConfig config ){
        this.config = config;
        // Recursion stops at leaves because the base getChildren returns an empty array.
        WidgetItem[] items = getChildren();
        for( int i=0; i<items.length; i++ )
            items[i].setApplicationConfig( config );
    }

    public ApplicationConfig getApplicationConfig(){
        return config;
    }

    public void setId( String id ) {
        // The id is frozen once a config is attached, since the config and its events identify
        // items by id.
        if( config != null ) throw new IllegalStateException( "id is unchangeable" );
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public boolean isRoot(){ return false; }

    private String targetId = null;
    public void setTargetId( String targetId ){
        this.targetId = targetId;
    }
    public String getTargetId(){
        return targetId;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // The below methods should be overrided by subclass.
    //-----------------------------------------------------------------------------------------------------------------
    public int indexOf( WidgetItem item ){
        // Matches by identity (==), not equals, so an equal but distinct item gives -1.
        WidgetItem[] children = getChildren();
        for( int i=0; i<children.length; i++ )
            if( children[i] == item ) return i;
        return -1;
    }

    public WidgetItem[] getChildrenByActionID( String id ){
        // A null id returns every child, whereas getChildByActionID returns null for a null id.
        if( id == null ) return getChildren();
        WidgetItem[] children = getChildren();
        List<WidgetItem> result = new ArrayList<WidgetItem>();
        // Children whose id is null never match, because id.equals(null) is false.
        for( int i=0; i<children.length; i++ )
            if( id.equals(children[i].getId()) )
                result.add(children[i] );
        return result.toArray(new WidgetItem[result.size()]);
    }

    public WidgetItem getChildByActionID( String id ){
        if( id == null ) return null;
        WidgetItem[] children = getChildren();
        for( int i=0; i<children.length; i++ )
            if( id.equals(children[i].getId()) )
                return children[i];
        return null;
    }

    public WidgetItem[] getChildren(){
        return new WidgetItem[0];
    }

    public int getChildrenCount(){
        return 0;
    }

    public boolean hasChildren(){
        return false;
    }
}
