/*
 * Lays out up to three serving slots, each made of six character entries, one potion entry and one
 * globe entry, from the orders in StoreController's customer list. loadResources registers the
 * textures with the ResourceCache. loadSprites builds the entries on a caller's scene and then
 * sets the loaded flag, and refreshServing reads the current orders and gives each entry either
 * its slot x value or screenWidth through a_. refreshServing does nothing until loadSprites has
 * run, and again after unloadResources. animateOrderMark puts a two-value mark at a slot's potion
 * entry and attaches two modifiers to it.
 */
package com.dalnovik.potionmaster.scene;

import android.opengl.GLES20;

import com.dalnovik.potionmaster.brewing.Potion;
import com.dalnovik.potionmaster.brewing.PotionOrder;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.model.ResourceCache;
import com.dalnovik.potionmaster.model.ScreenLayout;
import com.dalnovik.potionmaster.model.UiAction;

/**
 * ServeScene places the customers being served, their potion orders and the order result mark.
 */
public class ServeScene implements ManagedScene {
	
    /**
     * Each array is indexed 0 to 5 in the order of characterPaths in loadSprites, and
     * arrangeServing matches that index against PotionOrder.variant.
     */
    private org.andengine.c.d.f[] serve1Characters, serve2Characters, serve3Characters;
    private org.andengine.c.d.f potions1, globe1, potions2, globe2, potions3, globe3;
    
    private org.andengine.c.d.f orderMark;
    
    private org.andengine.d.a.b engine;
    private ResourceCache assetLoader;
    
    /**
     * This is set only at the end of loadSprites and cleared in unloadResources, and
     * refreshServing checks it because the entry fields stay null until loadSprites fills them.
     */
    private boolean loaded;
    
    private static ServeScene instance;
    
	public ServeScene(final org.andengine.d.a.b engine, final ResourceCache assetLoader){
		this.engine = engine;
		this.assetLoader = assetLoader;
		this.loaded = false;
		
		// Each construction overwrites the static field, so getInstance returns the most recently
		// built ServeScene, or null if none was built.
		ServeScene.instance = this;
	}
	
	public static ServeScene getInstance(){
		return ServeScene.instance;
	}
	
	/**
	 * If customer 0 orders variant 2 with patience 12, then serve1Characters[2] gets x 276 and the
	 * other five get screenWidth, potions1 gets 272 and globe1 270, and the six characters get 7,
	 * 8, 10, 8, 10 and 9. A null order sends all eight entries of the slot to screenWidth.
	 */
	private void arrangeServing(final int i, final org.andengine.c.d.f[] serveCharacters, final float characterX, final org.andengine.c.d.f potions, final float potionsX, final org.andengine.c.d.f globe, final float globeX){
	    
	    final PotionOrder order = StoreController.getInstance().customers.getOrder(i);
	    
	    if (order != null){
	        // A variant outside 0 to 5 matches no index, so all six characters get screenWidth
	        // while potions and globe still get their slot x values.
	        for (int j = 0; j < 6; j++) {
	            if (j == order.variant) {
	                serveCharacters[j].a_(characterX, serveCharacters[j].h());
	            }
	            else {
	                serveCharacters[j].a_(ScreenLayout.getInstance().screenWidth, serveCharacters[j].h());
	            }
	        }
	        
            potions.a_(potionsX, potions.h());
            globe.a_(globeX, globe.h());
            
            // Three patience bands: below 5 (negatives included), 5 to 9, and 10 up. Patience 7
            // sets 0 on all six; patience 12 sets 7, 8, 10, 8, 10, 9 by index. All six get a value
            // even though only one is shown.
            if (order.patience < 5) {
                serveCharacters[0].a(4);
                serveCharacters[1].a(4);
                serveCharacters[2].a(4);
                serveCharacters[3].a(4);
                serveCharacters[4].a(5);
                serveCharacters[5].a(5);
            }
            else if (order.patience < 10) {
                serveCharacters[0].a(0);
                serveCharacters[1].a(0);
                serveCharacters[2].a(0);
                serveCharacters[3].a(0);
                serveCharacters[4].a(0);
                serveCharacters[5].a(0);
            }
            else {
                serveCharacters[0].a(7);
                serveCharacters[1].a(8);
                serveCharacters[2].a(10);
                serveCharacters[3].a(8);
                serveCharacters[4].a(10);
                serveCharacters[5].a(9);
            }
            
            // The potion value is set only here, so a slot whose order becomes null keeps its last
            // value, which is 9 straight after loadSprites.
            potions.a(Potion.getTileIndex(
	                order.potion));
	    }
	    else {
	        for (int j = 0; j < 6; j++) {
                serveCharacters[j].a_(ScreenLayout.getInstance().screenWidth, serveCharacters[j].h());
            }
            
            potions.a_(ScreenLayout.getInstance().screenWidth, potions.h());
            globe.a_(ScreenLayout.getInstance().screenWidth, globe.h());
	    }
	}
	
	/**
	 * slot 0, 1, 2 picks potions1, potions2, potions3; any other value leaves x and y at 0, so the mark
	 * is placed at the origin.
	 */
	public void animateOrderMark(final int slot, final boolean correctOrder){
	    
	    // Call this only after loadSprites, because potions1 to potions3 and orderMark are null
	    // before it.
	    float x = 0;
	    float y = 0;
	    
	    switch (slot){
	    case 0:
	        x = potions1.g();
	        y = potions1.h();
	        break;
	    case 1:
	        x = potions2.g();
            y = potions2.h();
	        break;
	    case 2:
	        x = potions3.g();
            y = potions3.h();
	        break;
	    }
	    
	    // order_right_wrong.png is loaded as a 2 by 1 tiled texture in loadResources, and 0 and 1
	    // are the only values this method passes.
	    if (correctOrder){
	        orderMark.a(0);
	    }else{
	        orderMark.a(1);
	    }
	    
	    orderMark.a_(x, y);
	    orderMark.d(1.0f);
	    
	    // A new pair of modifiers is attached on each call; this one wraps a 0.10 object and a
	    // 0.15, 1.0, 0.0 object.
	    orderMark.a(
                new org.andengine.c.a.k(
                        new org.andengine.c.a.c(0.10f),
                        new org.andengine.c.a.a(0.15f, 1.0f, 0.0f)));
	    
	    // x is passed twice and the y pair runs from y + 40 to y over 0.25, so for an unmatched
	    // slot the pair is 40 and 0.
	    orderMark.a(
                new org.andengine.c.a.i(
                        0.25f,
                        x, x,
                        y + 40.0f, y));
	}
	
	/**
	 * Each entry goes to the scene through scene.a, and the scene is also handed to every factory
	 * call. The method ends by setting loaded and calling refreshServing, so entries reflect the
	 * current orders at once.
	 */
	public void loadSprites(final org.andengine.c.b.e scene) {
	    
	    // This order fixes which PotionOrder.variant selects which character, and each path must
	    // also be loaded in loadResources for getTexture to find it.
	    final String[] characterPaths = {
	            "gfx/character_chinese.png",
	            "gfx/character_genie.png",
	            "gfx/character_fairy.png",
	            "gfx/character_mage.png",
	            "gfx/character_voodoo.png",
	            "gfx/character_witch.png" };
	    
	    serve1Characters = new org.andengine.c.d.f[6];
	    serve2Characters = new org.andengine.c.d.f[6];
	    serve3Characters = new org.andengine.c.d.f[6];
	    
	    // Each character gets three separate entries, one per slot, carrying UiAction Serve1,
	    // Serve2 or Serve3, and all start with x screenWidth so none is placed at a slot before
	    // refreshServing runs.
	    for (int i = 0; i < 6; i++) {
            
            serve1Characters[i] = EntityFactory.createActionButton(
                    engine, 
                    scene, 
                    assetLoader.getTexture(characterPaths[i]), 
                    UiAction.Serve1, 
                    ScreenLayout.getInstance().screenWidth, 
                    141);
            
            serve1Characters[i].a(0);
            
            scene.a(serve1Characters[i]);
            
            serve2Characters[i] = EntityFactory.createActionButton(
                    engine, 
                    scene, 
                    assetLoader.getTexture(characterPaths[i]), 
                    UiAction.Serve2, 
                    ScreenLayout.getInstance().screenWidth, 
                    186);
            
            scene.a(serve2Characters[i]);
            
            serve3Characters[i] = EntityFactory.createActionButton(
                    engine, 
                    scene, 
                    assetLoader.getTexture(characterPaths[i]), 
                    UiAction.Serve3, 
                    ScreenLayout.getInstance().screenWidth, 
                    119);
            
            scene.a(serve3Characters[i]);
        }
	    
	    // Window overlay over the characters
	    
	    EntityFactory.createSprite(engine, scene, assetLoader.getTexture("gfx/window_overlay.png"), 44, 148);
	    
        // Globe and potion entries carry the same UiAction as their slot's characters.
        globe1 = EntityFactory.createActionButton(
                engine, 
                scene, 
                assetLoader.getTexture("gfx/globe.png"), 
                UiAction.Serve1, 
                ScreenLayout.getInstance().screenWidth, 
                40);
        
        globe1.e(120.0f, 155.0f);
        
        potions1 = EntityFactory.createActionButton(
                engine, 
                scene, 
                assetLoader.getTexture("gfx/potions.png"), 
                UiAction.Serve1, 
                ScreenLayout.getInstance().screenWidth, 
                47);
        
        potions1.e(115.0f, 115.0f);
        
        // Each potion entry starts at 9 until arrangeServing sets a value from
        // Potion.getTileIndex.
        potions1.a(9);
        
        scene.a(potions1);
        
        globe2 = EntityFactory.createActionButton(
                engine, 
                scene, 
                assetLoader.getTexture("gfx/globe.png"), 
                UiAction.Serve2, 
                ScreenLayout.getInstance().screenWidth, 
                88);
        
        globe2.e(120.0f, 155.0f);
        
        potions2 = EntityFactory.createActionButton(
                engine, 
                scene, 
                assetLoader.getTexture("gfx/potions.png"), 
                UiAction.Serve2, 
                ScreenLayout.getInstance().screenWidth, 
                95);
        
        potions2.e(115.0f, 115.0f);
        
        potions2.a(9);
        
        scene.a(potions2);
        
        globe3 = EntityFactory.createActionButton(
                engine, 
                scene, 
                assetLoader.getTexture("gfx/globe.png"), 
                UiAction.Serve3, 
                ScreenLayout.getInstance().screenWidth, 
                18);
        
        globe3.e(120.0f, 155.0f);
        
        potions3 = EntityFactory.createActionButton(
                engine, 
                scene, 
                assetLoader.getTexture("gfx/potions.png"), 
                UiAction.Serve3, 
                ScreenLayout.getInstance().screenWidth, 
                25);
        
        potions3.e(115.0f, 115.0f);
        
        potions3.a(9);
        
        scene.a(potions3);
        
        orderMark = EntityFactory.createTiledSprite(
                engine,
                scene,
                assetLoader.getTexture("gfx/order_right_wrong.png"),
                ScreenLayout.getInstance().screenWidth,
                0);
        
        // These are the standard GLES20 blend factors for non-premultiplied alpha: source alpha
        // and one minus source alpha.
        orderMark.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        
        // loaded must be set before the call below, because refreshServing returns at once while
        // it is false.
        this.loaded = true;

        refreshServing();
	}
	
	@Override
    public void loadResources(){
        // Every path here is requested through getTexture in loadSprites, so this must run before
        // loadSprites.
        assetLoader.loadTiledTexture("gfx/potions.png", 6, 6);
        assetLoader.loadTiledTexture("gfx/globe.png", 1, 1);
        assetLoader.loadTiledTexture("gfx/order_right_wrong.png", 2, 1);
        assetLoader.loadTexture("gfx/window_overlay.png");
        
        assetLoader.loadTiledTexture("gfx/character_chinese.png", 10, 1);
        assetLoader.loadTiledTexture("gfx/character_genie.png", 10, 1);
        assetLoader.loadTiledTexture("gfx/character_fairy.png", 13, 1);
        assetLoader.loadTiledTexture("gfx/character_mage.png", 11, 1);
        assetLoader.loadTiledTexture("gfx/character_voodoo.png", 11, 1);
        assetLoader.loadTiledTexture("gfx/character_witch.png", 10, 1);
	}
	
	@Override
    public void unloadResources(){
           assetLoader.unloadTexture("gfx/potions.png");
           assetLoader.unloadTexture("gfx/globe.png");
           assetLoader.unloadTexture("gfx/order_right_wrong.png");
           assetLoader.unloadTexture("gfx/window_overlay.png");
           
           assetLoader.unloadTexture("gfx/character_chinese.png");
           assetLoader.unloadTexture("gfx/character_genie.png");
           assetLoader.unloadTexture("gfx/character_fairy.png");
           assetLoader.unloadTexture("gfx/character_mage.png");
           assetLoader.unloadTexture("gfx/character_voodoo.png");
           assetLoader.unloadTexture("gfx/character_witch.png");
           
           // The entry fields stay set, but clearing the flag makes refreshServing return without
           // touching them until loadSprites runs again.
           loaded = false;
    }
	
	@Override
	public org.andengine.c.b.e createScene() {
	    // No scene is built here; entries reach a scene only through loadSprites with a scene the
	    // caller supplies.
	    return null;
	}
	
	@Override
	public void update() {
	    
	}
	
	/**
	 * Counts and orders are read fresh on every call, so call this after any change to the
	 * customer list.
	 */
	public void refreshServing(){
	    
	    if (!loaded) return;
	    
	    // A count of zero or less sends every entry of all three slots to screenWidth and skips
	    // arrangeServing.
	    if (StoreController.getInstance().customers.getCount() <= 0){
	        
	        for (int i = 0; i < 6; i++) {
	            serve1Characters[i].a_(ScreenLayout.getInstance().screenWidth, serve1Characters[i].h());
	            serve2Characters[i].a_(ScreenLayout.getInstance().screenWidth, serve2Characters[i].h());
	            serve3Characters[i].a_(ScreenLayout.getInstance().screenWidth, serve3Characters[i].h());
	        }
	        
	        potions1.a_(ScreenLayout.getInstance().screenWidth, potions1.h());
            globe1.a_(ScreenLayout.getInstance().screenWidth, globe1.h());
            
            potions2.a_(ScreenLayout.getInstance().screenWidth, potions2.h());
            globe2.a_(ScreenLayout.getInstance().screenWidth, globe2.h());
            
            potions3.a_(ScreenLayout.getInstance().screenWidth, potions3.h());
            globe3.a_(ScreenLayout.getInstance().screenWidth, globe3.h());
            
            return;
	    }
	    
	    // Customers 0, 1 and 2 fill slots 1, 2 and 3, each with its own x values. arrangeServing
	    // clears a slot only when getOrder returns null, so with one customer the other two slots
	    // rely on getOrder(1) and getOrder(2) returning null.
	    arrangeServing(0, serve1Characters, 276, potions1, 272, globe1, 270);
        arrangeServing(1, serve2Characters, 136, potions2, 126, globe2, 124);
        arrangeServing(2, serve3Characters, 411, potions3, 425, globe3, 423);
	}
}
