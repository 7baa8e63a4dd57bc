package res;

/** View ids of the layouts whose bindings look views up through this holder. */
public final class ViewIds {
  public static final int contentLayout = R.id.contentLayout;
  public static final int imageView = R.id.imageView;
  public static final int panelLayout = R.id.panelLayout;
  public static final int cardOne = R.id.cardOne;
  public static final int cardTwo = R.id.cardTwo;
  public static final int cardThree = R.id.cardThree;
  public static final int cardFour = R.id.cardFour;
  public static final int buttonOne = R.id.buttonOne;
  public static final int buttonTwo = R.id.buttonTwo;
  public static final int buttonThree = R.id.buttonThree;
  public static final int buttonFour = R.id.buttonFour;
  public static final int imageOne = R.id.imageOne;
  public static final int imageTwo = R.id.imageTwo;
  public static final int imageThree = R.id.imageThree;
  public static final int imageFour = R.id.imageFour;
  public static final int linearLayout = R.id.linearLayout;
  public static final int materialButton = R.id.materialButton;
  public static final int buttonFive = R.id.buttonFive;
  public static final int buttonSix = R.id.buttonSix;
  public static final int radioOne = R.id.radioOne;
  public static final int radioTwo = R.id.radioTwo;
  public static final int radioThree = R.id.radioThree;
  public static final int radioFour = R.id.radioFour;
  public static final int radioFive = R.id.radioFive;
  public static final int radioSix = R.id.radioSix;
  public static final int radioSeven = R.id.radioSeven;
  public static final int sketchCanvas = R.id.sketchCanvas;
  public static final int sliderOne = R.id.sliderOne;
  public static final int sliderTwo = R.id.sliderTwo;
  public static final int cardFive = R.id.cardFive;
  public static final int imageFive = R.id.imageFive;
  public static final int imageSix = R.id.imageSix;
  public static final int textOne = R.id.textOne;
  public static final int textTwo = R.id.textTwo;
  public static final int recyclerView = R.id.recyclerView;
  public static final int textThree = R.id.textThree;
  public static final int toolbar = R.id.toolbar;
  public static final int animationView = R.id.animationView;
  public static final int titleText = R.id.titleText;
  public static final int actionButton = R.id.actionButton;
  public static final int animationViewCard = R.id.animationViewCard;
  public static final int subtitleText = R.id.subtitleText;
  public static final int thumbnailImage = R.id.thumbnailImage;
  public static final int labelText = R.id.labelText;

  private ViewIds() {}
}
