/*
 * Builds a purchase screen offering four gold packs. Each pack gets a label showing its gold
 * amount and a price from BillingManager, plus a buy control bound to its own UiAction, and the
 * screen also has a close control bound to ClosePurchases. loadResources must run before
 * createScene, because createScene fetches the background and both tiled button images from the
 * ResourceCache by the same paths. The built scene keeps no state in this class, so update has
 * nothing to do.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.billing.BillingManager;
import com.dalnovik.potionmaster.model.ResourceCache;
import com.dalnovik.potionmaster.model.UiAction;

import org.andengine.c.b.e;
import org.andengine.c.d.f;
import org.andengine.c.e.b_2;
import org.andengine.c.e.c;
import org.andengine.d.a.b;

public class PurchaseScene implements ManagedScene {
	
	//	Andendine Data ------------------
	
	private b engine;
	private ResourceCache textures;
	
	//	Initialization ------------------
	
	public PurchaseScene(b engine, ResourceCache  textures) {
		
		this.engine = engine;
		this.textures = textures;
		
	}
	
	//	Resources -----------------------

	@Override
	public void loadResources() {
		
		// The count given here, 3, equals the number of load calls that follow.
		textures.setTotalResources(3);
		
		textures.loadTexture("gfx/bg_purchases.png");
		textures.loadTiledTexture("gfx/btn_buy.png", 2, 1);
		textures.loadTiledTexture("gfx/btn_no.png", 2, 1);
		
	}
	
	@Override
	public void unloadResources() {
		textures.unloadTexture("gfx/bg_purchases.png");
	}
	
	//	Layout --------------------------

	@Override
	public e createScene() {
		
		e scene = new e();
		
		EntityFactory.createSprite(engine, scene, textures.getTexture("gfx/bg_purchases.png"), 0.0f, 0.0f);
		
		// Each label puts the gold amount on the first line and, on the second, whatever
		// BillingManager returns for the matching product id. Prices are read once, when
		// createScene runs.
		String label200 = String.format("200 GOLD\n%s", BillingManager.getInstance().getPrice("test_gold_200"));
		String label500 = String.format("500 GOLD\n%s", BillingManager.getInstance().getPrice("test_gold_500"));
		String label1500 = String.format("1500 GOLD\n%s", BillingManager.getInstance().getPrice("test_gold_1500"));
		String label5000 = String.format("5000 GOLD\n%s", BillingManager.getInstance().getPrice("test_gold_5000"));
		
		// One options object is shared by all four labels.
		c textOptions = new c();
		textOptions.a(org.andengine.e.b_2.CENTER);
		
		// Each label is built at 0, 0 and given its place afterwards, because the placement reads
		// r() of the finished text.
		b_2 text200 = new b_2(0, 0,
				textures.getChinacatFont(),
				label200,
				100,
				textOptions,
				engine.z());
		
		// Worked example: if r() returns 200, the first argument is 470 - 100 = 370. The four
		// labels use x values 470 and 1058 and y values 100 and 433.
		text200.a_(470.0f - (text200.r() / 2), 100.0f);
		
		scene.b(text200);
		
		b_2 text500 = new b_2(0, 0,
				textures.getChinacatFont(),
				label500,
				100,
				textOptions,
				engine.z());
		
		text500.a_(1058.0f - (text500.r() / 2), 100.0f);
		
		scene.b(text500);
		
		b_2 text1500 = new b_2(0, 0,
				textures.getChinacatFont(),
				label1500,
				100,
				textOptions,
				engine.z());
		
		text1500.a_(470.0f - (text1500.r() / 2), 433.0f);
		
		scene.b(text1500);
		
		b_2 text5000 = new b_2(0, 0,
				textures.getChinacatFont(),
				label5000,
				100,
				textOptions,
				engine.z());
		
		text5000.a_(1058.0f - (text5000.r() / 2), 433.0f);
		
		scene.b(text5000);
		
		// Buy controls use the same two columns and rows as their labels (387 or 975, 196 or 529),
		// each tied to its pack's UiAction.
		f buy200Button = EntityFactory.createPressButton(engine, scene, textures.getTexture("gfx/btn_buy.png"),
				UiAction.Purchase200, 387.0f, 196.0f);
		
		f buy500Button = EntityFactory.createPressButton(engine, scene, textures.getTexture("gfx/btn_buy.png"),
				UiAction.Purchase500, 975.0f, 196.0f);
		
		f buy1500Button = EntityFactory.createPressButton(engine, scene, textures.getTexture("gfx/btn_buy.png"),
				UiAction.Purchase1500, 387.0f, 529.0f);
		
		f buy5000Button = EntityFactory.createPressButton(engine, scene, textures.getTexture("gfx/btn_buy.png"),
				UiAction.Purchase5000, 975.0f, 529.0f);
		
		f closeButton = EntityFactory.createPressButton(engine, scene, textures.getTexture("gfx/btn_no.png"),
				UiAction.ClosePurchases, 1159.0f, 633.0f);
		
		// Only the close control gets e(110, 110); the buy controls keep what createPressButton
		// returns.
		closeButton.e(110.0f, 110.0f);
		
		scene.a(buy200Button);
		scene.a(buy500Button);
		scene.a(buy1500Button);
		scene.a(buy5000Button);
		scene.a(closeButton);
		
		scene.a(true);
		scene.b(true);
		
		return scene;
		
	}
	
	@Override
	public void update() { /* None needed */ }
	
}
