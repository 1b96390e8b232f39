/*
 * Maps an Unlock's type to a fixed description whose lines are already broken with \n, so callers
 * get pre-wrapped text. One lazily built instance serves all callers through a synchronized
 * getInstance.
 */
package com.dalnovik.potionmaster.model;

import com.dalnovik.potionmaster.brewing.Unlock;

/**
 * Returns a flavor description of what each unlock does.
 * 
 */
public class UnlockDescriptions {
  
  /** Singleton instance. */
  private static UnlockDescriptions instance;
  
  /**
   * Private, so getInstance is the only way to obtain an object.
   */
  private UnlockDescriptions() {
    
  }
  
  /**
   * Because the method is synchronized, two threads calling at once cannot both see null and
   * create separate instances.
   */
  public static synchronized UnlockDescriptions getInstance() {
    if (instance == null) {
      instance = new UnlockDescriptions();
    }
    return instance;    
  }
  
  public String getDescription(Unlock unlock) {
    
    // A type with no case below leaves this empty, and the method returns it unchanged.
    String text = "";
    
    // The type is read directly from the field. A null unlock, or a null type in the enum switch,
    // throws NullPointerException.
    switch (unlock.type) {
    
    case UnlockYellow:
      text = 
      "Add the Yellow Flower\n" +
      "to your inventory!\n" +
      "Allows for more\n" +
      "recipe combinations.";
      break;
      
    case UnlockBlack:
      text =
      "Add the Black Powder\n" +
      "to your inventory!\n" +
      "Allows for more\n" +
      "recipe combinations.";
      break;
      
    case UnlockWhite:
      text =
      "Add the White Crystal\n" +
      "to your inventory!\n" +
      "Allows for\n" +
      "recipe combinations.";
      break;
    
    case UnlockPotLevel2:
      text =
      "Buy a medium pot to make\n" +
      "more complex recipes\n" +
      "requiring 3 ingredients.";
      break;
      
    case UnlockPotLevel3:
      text =
      "Buy a large pot to make\n" +
      "more complex recipes\n" +
      "requiring 4 ingredients.";
      break;
      
    // The prerequisites named in the Learn texts are wording only; nothing in this method checks
    // that they are met.
    case UnlockLearnLevel1:
      text = 
      "Master your trade!\n" +
      "Unlocks orange and\n" +
      "green potions.";
      break;
      
    case UnlockLearnLevel2:
      text = 
      "Master your trade!\n" +
      "Unlocks potions that\n" +
      "require 2 of the\n" +
      "same ingredient.";
      break;

    case UnlockLearnLevel3:
      text =
      "Master your trade!\n" +
      "Unlocks orange and\n" +
      "green powder.\n" +
      "Requires black powder\n" +
      "and large pot.";
      break;

    case UnlockLearnLevel4:
      text =
      "Master your trade!\n" +
      "Unlocks secondary\n" +
      "crystal colors.\n" +
      "Requires white crystal\n" +
      "and large pot.";
      break;
      
    case UnlockLearnLevel5:
      text =
      "Master your trade!\n" +
      "Unlocks mega potions.\n" +
      "Requires black powder\n" +
      "and white crystal.";
      break;

    case UnlockLearnLevel6:
      text =
      "Master your trade!\n" +
      "Unlocks rainbow\n" +
      "recipes, the\n" +
      "ultimate potion\n" + 
      "goods!";
      break;
      
    case TempBuyFliers:
      text =
      "Advertise! Customers will\n" +
      "flock to your store\n" +
      "and wait forever\n" +
      "for orders.\n" +
      "Lasts 1 round.";
      break;
      
    case TempBuyPremiumIngredients:
      text =
      "Only use the best! These\n" +
      "quality ingredients sell\n" +
      "for higher prices.\n" +
      "Lasts 1 round.";
      break;
      
    // The extra 30 seconds is text only; this class does not change any round length.
    case TempBuyHourglass:
      text =
      "Slow down time! The next\n" +
      "round will last\n" +
      "for an extra\n" +
      "30 seconds.\n" +
      "Lasts 1 round.";
      break;
    }
    
    return text;
    
  }

}
