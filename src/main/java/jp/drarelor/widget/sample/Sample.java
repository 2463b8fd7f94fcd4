/*
 * Entry point of the sample: an Application set to the PlasticXP short name with SampleFrame as
 * its frame class, whose main opens the first 800 by 600 frame.
 */
package jp.drarelor.widget.sample;

import jp.drarelor.widget.Application;
import jp.drarelor.widget.WidgetMaker;

public class Sample extends Application {
    public Sample(){
        super( WidgetMaker.PLASTICXP, SampleFrame.class );
    }

    public static void main( String[] args ){
        Sample sample = new Sample();
        // The cast relies on createFrame building the SampleFrame class passed to the constructor.
        SampleFrame frame = (SampleFrame) sample.createFrame();
        frame.setSize( 800, 600 );
        frame.setVisible( true );
    }
}
