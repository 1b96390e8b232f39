/*
 * Shows floating numbers with an icon when coins or pops are added, reusing eight scene entities
 * built once by createEntities. Coins and pops each own two label/icon pairs. A toggle switches
 * pairs on every call, so two consecutive calls use different entities. The constructor registers
 * the instance that getInstance returns. createEntities must run on a scene before animateCoin or
 * animatePop, because the entity fields are null until then.
 */
package com.dalnovik.potionmaster.core;

import android.opengl.GLES20;

import com.dalnovik.potionmaster.model.Count;
import com.dalnovik.potionmaster.model.ResourceCache;
import com.dalnovik.potionmaster.model.ScreenLayout;
import com.dalnovik.potionmaster.model.SignedCount;
import com.dalnovik.potionmaster.scene.EntityFactory;

import org.andengine.c.a.a;
import org.andengine.c.a.c;
import org.andengine.c.a.i;
import org.andengine.c.a.k;
import org.andengine.c.e.b;

public class ScorePopups {

	private b coinLabelA, coinLabelB;
	private org.andengine.c.d.e coinIconA, coinIconB;
	
	private b popLabelA, popLabelB;
	private org.andengine.c.d.e popIconA, popIconB;
	
	private boolean coinToggle = false, popToggle = false;
	
	private org.andengine.d.a.b engine;
	private ResourceCache resources;
	
	
	
	/**
	 * Overwritten by each constructor call, so it holds the most recently built instance, or null
	 * before any is built.
	 */
	private static ScorePopups current;

	
	public ScorePopups(org.andengine.d.a.b engine, ResourceCache resources)
	{
		this.engine = engine;
		this.resources = resources;
		current = this;
	}

	
	/**
	 * Never creates an instance, unlike ActionDispatcher, so callers get null until the
	 * constructor has run.
	 */
	public static synchronized ScorePopups getInstance()
	{
		return current;
	}
	
	/**
	 * coinsToAdd.index picks the label x: 0 gives 350, 1 gives 200, 2 gives 500, and any other
	 * value leaves 0. The icon sits at x minus its r() minus 5, so an r() of 40 with index 0 puts
	 * the icon at 305.
	 */
	public void animateCoin(Count coinsToAdd)
	{
		// alternate between the two label/icon pairs
		coinToggle = !coinToggle;
		float offset = 0;
		switch(coinsToAdd.index)
		{
			case 0: offset = 350f; break;
			case 1: offset = 200f; break;
			case 2: offset = 500f; break;
		}
		
		// A tenth of the game height, for example 80 on an 800-high layout.
		float y = ScreenLayout.getInstance().gameHeight * 0.10f;
		
		// The first call flips the toggle from false to true and uses pair A, the second uses pair
		// B, and so on.
		if (coinToggle)
		{
			coinLabelA.a(coinsToAdd.format());
			coinLabelA.d(1);
			coinLabelA.a_(offset, y);
			coinLabelA.a(new i(0.5f, offset, offset, y, 0f));
			coinLabelA.a(new k(new PopupCallback(this), new c(0.3f), new a(0.2f, 1, 0f)));
			
			float iconOffset = offset - coinIconA.r() - 5;
			coinIconA.d(1);
			coinIconA.a_(iconOffset, y);
			coinIconA.a(new i(0.5f, iconOffset, iconOffset, y, 0f));
			coinIconA.a(new k(new CoinIconAPopupListener(this), new c(0.3f), new a(0.2f, 1, 0f)));
			
		}
		else
		{
			coinLabelB.a(coinsToAdd.format());
			coinLabelB.d(1);
			coinLabelB.a_(offset, y);
			coinLabelB.a(new i(0.5f, offset, offset, y, 0f));
			coinLabelB.a(new k(new CoinLabelBPopupListener(this), new c(0.3f), new a(0.2f, 1, 0f)));
			
			float iconOffset = offset - coinIconB.r() - 5;
			coinIconB.d(1);
			coinIconB.a_(iconOffset, y);
			coinIconB.a(new i(0.5f, iconOffset, iconOffset, y, 0f));
			coinIconB.a(new k(new CoinIconBPopupListener(this), new c(0.3f), new a(0.2f, 1, 0f)));
		}
		
	}
	
	public void animatePop(SignedCount popsToAdd)
	{
		// alternate between the two label/icon pairs
		popToggle = !popToggle;
		
		float offset = 0;
		// Same index-to-x table as animateCoin, so coin and pop popups for one index share a
		// column.
		switch(popsToAdd.index)
		{
			case 0: offset = 350f; break;
			case 1: offset = 200f; break;
			case 2: offset = 500f; break;
		}
		
		
		// On an 800-high layout, y2 is 192 and y1 is 112. Entities are first placed at y2, and
		// both heights are passed to i.
		float y2 = ScreenLayout.getInstance().gameHeight * 0.24f;
		float y1 = ScreenLayout.getInstance().gameHeight * 0.14f;
		if (popToggle)
		{
			popLabelA.a(popsToAdd.formatSigned());
			popLabelA.d(1);
			popLabelA.a_(offset, y2);
			popLabelA.a(new i(0.5f, offset, offset, y2, y1));
			popLabelA.a(new k(new PopLabelAPopupListener(this), new c(0.3f), new a(0.2f, 1, 0f)));
			
			float iconOffset = offset - popIconA.r() - 5;
			popIconA.d(1);
			popIconA.a_(iconOffset, y2);
			popIconA.a(new i(0.5f, iconOffset, iconOffset, y2, y1));
			popIconA.a(new k(new PopIconAPopupListener(this), new c(0.3f), new a(0.2f, 1, 0f)));
		}
		else
		{
			popLabelB.a(popsToAdd.formatSigned());
			popLabelB.d(1);
			popLabelB.a_(offset, y2);
			popLabelB.a(new i(0.5f, offset, offset, y2, y1));
			popLabelB.a(new k(new PopLabelBPopupListener(this), new c(0.3f), new a(0.2f, 1, 0f)));
			
			float iconOffset = offset - popIconB.r() - 5;
			popIconB.d(1);
			popIconB.a_(iconOffset, y2);
			popIconB.a(new i(0.5f, iconOffset, iconOffset, y2, y1));
			popIconB.a(new k(new PopIconBPopupListener(this), new c(0.3f), new a(0.2f, 1, 0f)));
			popIconB.d(1);
		}
		
	}
	
	/**
	 * Every entity calls d(0) here and d(1) later, when it is animated.
	 */
	public void createEntities(org.andengine.c.b.e scene)
	{
		
		//coin display
		org.andengine.c.e.c opt = new org.andengine.c.e.c();
	 
		// One LEFT options object is shared by all four labels.
		opt.a(org.andengine.e.b.LEFT);
		coinLabelA = new b(10, 10, this.resources.getWhiteLargeFont(),  "", 50, opt, this.engine.z());
		coinLabelA.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		coinLabelA.d(0);
		scene.b(coinLabelA);
		
		coinLabelB = new b(10, 10, this.resources.getWhiteLargeFont(),  "", 50, opt, this.engine.z());
		coinLabelB.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		coinLabelB.d(0);
		scene.b(coinLabelB);
		
		// Icons are added to scene through EntityFactory rather than scene.b.
		coinIconA = EntityFactory.createSprite(this.engine, scene, this.resources.getTexture("gfx/icon_coin.png"), 10, 10);
		coinIconA.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		coinIconA.d(0);
		
		coinIconB = EntityFactory.createSprite(this.engine, scene, this.resources.getTexture("gfx/icon_coin.png"), 10, 10);
		coinIconB.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		coinIconB.d(0);
		
		//pop display
		// create the text that will display the score
		popLabelA = new b(10, 10, this.resources.getWhiteLargeFont(),  "", 50, opt, this.engine.z());
		popLabelA.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		popLabelA.d(0);
		scene.b(popLabelA);
		
		popLabelB = new b(10, 10, this.resources.getWhiteLargeFont(),  "", 50, opt, this.engine.z());
		popLabelB.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		popLabelB.d(0);
		scene.b(popLabelB);
		
		// The pop icons repeat the coin-icon setup with a different texture.
		popIconA = EntityFactory.createSprite(this.engine, scene, this.resources.getTexture("gfx/icon_pop.png"), 10, 10);
		popIconA.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		popIconA.d(0);
		
		popIconB = EntityFactory.createSprite(this.engine, scene, this.resources.getTexture("gfx/icon_pop.png"), 10, 10);
		popIconB.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		popIconB.d(0);
	}
	
	
	
	
	
	
	
}
