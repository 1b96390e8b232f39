/*
 * Runs a READY?/GO! countdown. createTexts builds both Text objects and adds them to the caller's
 * scene. animateReady attaches modifiers to the READY? text and schedules an AnimateGoTask, built
 * with this scene, to run 2000 ms later on a single-thread scheduler. animateGo attaches modifiers
 * to the GO! text and then calls StoreController.startTimers. createTexts has to run before either
 * animate method, because both read readyText or goText.
 */
package com.dalnovik.potionmaster.scene;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import android.opengl.GLES20;

import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.brewing.countdown.AnimateGoTask;
import com.dalnovik.potionmaster.brewing.countdown.AnimatedScene;
import com.dalnovik.potionmaster.model.ResourceCache;
import com.dalnovik.potionmaster.model.ScreenLayout;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class CountdownScene implements AnimatedScene, ManagedScene {

	//--------------------------------------------------
    // VARIABLES
    //-------------------------------------------------- 
	private Text readyText;
	private Text goText;
	
	private org.andengine.d.a.b engine;
	private ResourceCache resourceManager;
	
	/**
	 * Each constructor call overwrites this field, so getInstance returns the most recently built
	 * scene, or null before any has been built.
	 */
	private static CountdownScene instance;
	
	/**
	 * Each instance creates its own scheduler, and only animateReady uses it; every animateReady
	 * call queues one more delayed task.
	 */
	private ScheduledExecutorService scheduler;
	
    //--------------------------------------------------
    // CONSTRUCTOR
    //--------------------------------------------------   
    public CountdownScene(org.andengine.d.a.b engine, ResourceCache resourceManager){
    	this.engine = engine;
    	this.resourceManager = resourceManager;
    	
    	instance = this;
    	
    	scheduler = Executors.newSingleThreadScheduledExecutor();
    }
    
    public static synchronized CountdownScene getInstance(){
    	return instance;
    }
    
    //--------------------------------------------------
    // GO TEXT
    //--------------------------------------------------  
	@Override
	public void animateGo() {
		// Both coordinates are half the gap between a screen dimension and a value read from
		// goText. For example, a screenWidth of 800 and an r() of 200 give x = 300.
		final float x = (ScreenLayout.getInstance().screenWidth - goText.r()) / 2;
		final float y = (ScreenLayout.getInstance().screenHeight - goText.s()) / 2;
    	goText.a(new org.andengine.c.a.a(1.1f, 1f, 0f));   
    	goText.a(new org.andengine.c.a.i(1.1f, x, x, y, y - 200f));
    	// startTimers runs in the same call that attaches the two objects to goText.
    	StoreController.getInstance().startTimers();
	}

    //--------------------------------------------------
    // TEXT
    //--------------------------------------------------  
    public void createTexts(Scene scene){
		
    	TextOptions options = new TextOptions();
    	options.a(HorizontalAlign.CENTER);
    	
		// The number after each string equals that string's length: 6 for READY? and 3 for GO!.
		readyText = new Text(0, 0, resourceManager.getReadyGoFont(), "READY?", 6, options, engine.z());
		
		goText = new Text(0, 0, resourceManager.getReadyGoFont(), "GO!", 3, options, engine.z());
		
		readyText.d(255f);
		goText.d(255f);

		readyText.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		goText.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		scene.b(readyText);
		scene.b(goText);
	}
    
	@Override
	public void loadResources() {
		
	}

	@Override
	public void unloadResources() {
		
	}

	@Override
	public org.andengine.c.b.e createScene() {
		return null;
	}

	@Override
	public void update() {
		
	}

	public void animateReady() {
		
		final float x = (ScreenLayout.getInstance().screenWidth - readyText.r()) / 2;
		final float y = (ScreenLayout.getInstance().screenHeight - readyText.s()) / 2;
		
		readyText.a(new org.andengine.c.a.a(1.1f, 1f, 0f));   
		readyText.a(new org.andengine.c.a.i(1.1f, x, x, y, y - 200f));
		
		// Wait a bit before letting the scene know
		scheduler.schedule(new AnimateGoTask(this), 2000, TimeUnit.MILLISECONDS);
		
	}

}
