/*
 * Keeps reading state for a ReaderView in one process-wide instance: it listens for page changes
 * and reader release, records the current article and page, and stores the last read position,
 * per-id draw overlays and per-game highscores in one persistent entry keyed by this class name.
 * Draws and highscores live as JSON text under "Draws" and "Highscores" in that entry's string
 * map, and each write reads the entry, parses it, changes one array, serializes it and stores the
 * map back. Per-article page indexes go to a second Persistor created here, not the shared one.
 * getInstance(readerView, doc) must run before the no-argument getInstance returns non-null, and
 * releaseInstance clears it.
 */
package com.ralvavan.dp.reader.persistance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.ralvavan.dp.reader.engine.ReaderGlobalListener;
import com.ralvavan.dp.reader.engine.ReaderView;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.layoutelements.draw.LEDraw;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Highscore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReaderPersistance implements ReaderGlobalListener.OnGoToPageInArticleListener, ReaderGlobalListener.OnReleasedListener
{
	/**
	 * Stores the instance of this Singleton.
	 */
	private static ReaderPersistance _instance;

	/**
	 * Stores the context owner of this Singleton.
	 */
	private Context _context;

	/**
	 * Stores the reference to the Reader.
	 */
	private ReaderView _readerView;

	/**
	 * Stores the persistor used by this Singleton.
	 */
	private Persistor _persistor;

	/**
	 * Stores the page index of each article for the current session.
	 */
	private Persistor _memoryPersistor;

	/**
	 * Read only in the constructor, to take its saving flags.
	 */
	private AVEDocument _document;
	/**
	 * Both flags start true, so with a null document, or a null context, both saving paths stay
	 * enabled.
	 */
	private boolean _articleSessionSaved = true;
	private boolean _lastPageReadSaved = true;
	/**
	 * Last position reported through onGoToPageInArticle; it reaches storage only when onReleased
	 * runs.
	 */
	private int _articleIndex = 0;
	private int _pageIndex = 0;

	/**
	 * Constructor (hidden since it is a Singleton instance)
	 * 
	 * @param readerView
	 *            Reader owning this persistance.
	 * @param document
	 *            Document whose saving options are used.
	 */
	private ReaderPersistance(ReaderView readerView, AVEDocument document)
	{
		_readerView = readerView;
		_context = readerView.getContext();
		// The shared persistor holds the durable entry, while the separate instance on the next
		// line holds per-article page indexes apart from it.
		_persistor = Persistor.getInstance(_context);
		_memoryPersistor = new Persistor(_context);

		// With a null context no listeners are registered and _document stays null, so the
		// position fields then keep their initial zeros.
		if (_context != null)
		{
			_readerView.getGlobalListener().addOnGoToPageInArticleListener(this);
			_readerView.getGlobalListener().addOnReleasedListener(this);

			_document = document;

			// Read the saving options from the document
			if (_document != null)
			{
				_articleSessionSaved = _document.isArticleSessionSaved();
				_lastPageReadSaved = _document.isLastPageReadSaved();
			}
		}
	}

	/**
	 * Retrieve the current instance of this Singleton, creating it if needed.
	 * 
	 * @param readerView
	 *            Reader owning this Singleton
	 * @param doc
	 *            Document whose saving options are used
	 * @return instance of this Singleton.
	 */
	public static ReaderPersistance getInstance(ReaderView readerView, AVEDocument doc)
	{
		// The first call wins: later calls ignore both arguments until releaseInstance clears the
		// instance.
		if (_instance == null)
		{
			_instance = new ReaderPersistance(readerView, doc);
		}

		return _instance;
	}

	/**
	 * Retrieve the current instance of this Singleton without call the
	 * constructor to init or modify variables
	 * @return instance of this Singleton, or null if not created.
	 */
	public static ReaderPersistance getInstance()
	{
		return _instance;
	}
	
	/**
	 * Always records the position, and with session saving on it also stores the page per article,
	 * e.g. article 3, page 7 stores pageIndex "7" under the key ending "article-3". The map is
	 * read from the shared persistor but written to the session one.
	 */
	private void setDocumentPosition(int articleIndex, int pageIndex)
	{
		_articleIndex = articleIndex;
		_pageIndex = pageIndex;

		if (_articleSessionSaved)
		{
			Map<String, String> entry = _persistor
					.getEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance.article-" + articleIndex);
			if (entry == null)
			{
				entry = new HashMap<String, String>();
			}

			entry.put("pageIndex", String.valueOf(pageIndex));
			_memoryPersistor.addEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance.article-" + articleIndex, entry);
		}
	}

	/**
	 * Passes 0 as the default to getEntry, so an article never visited here reads as page 0.
	 */
	public int getPageIndexForArticle(int articleIndex)
	{
		int pageIndex = 0;
		pageIndex = _memoryPersistor.getEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance.article-" + articleIndex, "pageIndex",
				pageIndex);
		return pageIndex;
	}

	@Override
	public void onGoToPageInArticle(LayoutContainer sender, int article, int page)
	{
		setDocumentPosition(article, page);
	}
	
	@Override
	public void onReleased(Object sender)
	{
		// Starts from the stored map so that "Draws" and "Highscores" in the same entry survive
		// this write.
		if (_lastPageReadSaved)
		{
			Map<String, String> entry = _persistor.getEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance");
			if (entry == null)
			{
				entry = new HashMap<String, String>();
			}

			entry.put("articleIndex", String.valueOf(_articleIndex));
			entry.put("pageIndex", String.valueOf(_pageIndex));

			_persistor.addEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance", entry);
		}
	}

	/**
	 * Maps overlay index to image path for one draw id; any missing entry, missing "Draws",
	 * unknown id or parse failure leaves the map empty, and a repeated overlay keeps the last
	 * path.
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, String> getDraws(String drawId)
	{
		Map<Integer, String> result = new HashMap<Integer, String>();
		Map<String, String> entry = _persistor.getEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance");
		if (entry != null)
		{
			String jsonDrawsList = entry.get("Draws");
			if (jsonDrawsList != null && jsonDrawsList.length() > 0)
			{
				try
				{
					JsonParser parser = new JsonParser();
					JsonObject drawsList = (JsonObject)parser.parse(jsonDrawsList);
					JsonArray draws = drawsList.getAsJsonArray(drawId);
					if (draws != null && draws.iterator() != null)
					{
						for (Iterator<JsonElement> it = draws.iterator(); it.hasNext();)
						{
							JsonObject draw = (JsonObject)it.next();
							result.put(draw.get("overlay").getAsInt(), draw.get("path").getAsString());
						}
					}
				}
				catch (Exception e)
				{
					Log.e("Persistance", "Couldn't parse the draws for " + drawId);
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	private void persistDraw(File file, Bitmap bitmap) throws Exception
	{
		// The folder and its ".nomedia" marker are created only when the parent folder does not
		// exist yet.
		if (!file.getParentFile().exists())
		{
			file.getParentFile().mkdirs();
			new File(file.getParentFile(), ".nomedia").createNewFile(); // Don't
																		// scan
																		// this
																		// folder
		}

		OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
		// Android ignores the quality argument for PNG, which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
	}

	/**
	 * Deletes every image file recorded for the id and leaves an empty array under it; nothing is
	 * stored when "Draws" or the id is absent.
	 */
	public void resetDraw(String drawId)
	{
		Map<String, String> entry = _persistor.getEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance");
		if (entry == null)
		{
			entry = new HashMap<String, String>();
		}
		String jsonDraws = entry.get("Draws");
		try
		{
			JsonParser parser = new JsonParser();
			JsonObject drawsList = null;
			if (jsonDraws != null && jsonDraws.length() > 0)
			{
				drawsList = (JsonObject)parser.parse(jsonDraws);
			}
			if (drawsList != null)
			{
				JsonArray draws = drawsList.getAsJsonArray(drawId);
				if (draws != null)
				{
					for (Iterator<JsonElement> it = draws.iterator(); it.hasNext();)
					{
						JsonObject draw = (JsonObject)it.next();
						new File(draw.getAsJsonPrimitive("path").getAsString()).delete();
						// Removing through the iterator allows removal during the loop without a
						// ConcurrentModificationException.
						it.remove();
					}
					// Removing and re-adding the same array writes the (now empty) list back under
					// its id.
					drawsList.remove(drawId);
					drawsList.add(drawId, draws);
					entry.put("Draws", new Gson().toJson(drawsList));
					_persistor.addEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance", entry);
				}
			}
		}
		catch (Exception e)
		{
			Log.e("Persistance", "Couldn't save draws for " + drawId);
			e.printStackTrace();
		}
	}

	/**
	 * Picks a fresh file in the persistor folder, replaces the record for the same overlay
	 * (deleting its old image), saves the JSON, then writes the bitmap; returns the new absolute
	 * path, or null if any step throws.
	 */
	public String setDraw(String drawId, int overlayIndex, Bitmap canvas)
	{
		String result = null;
		File file = LEDraw.getNextFile(new File(this._persistor.getPersistanceFolderPath()));
		Map<String, String> entry = _persistor.getEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance");
		if (entry == null)
		{
			entry = new HashMap<String, String>();
		}
		String jsonDraws = entry.get("Draws");
		try
		{
			JsonParser parser = new JsonParser();
			JsonObject drawsList = null;
			if (jsonDraws != null && jsonDraws.length() > 0)
			{
				drawsList = (JsonObject)parser.parse(jsonDraws);
			}
			JsonArray draws;
			if (drawsList == null)
			{
				drawsList = new JsonObject();
				draws = new JsonArray();
				// This array is added here and again by the remove/add below, which leaves the
				// same single key.
				drawsList.add(drawId, draws);
			}
			else
			{
				draws = drawsList.getAsJsonArray(drawId);
				if (draws == null)
				{
					draws = new JsonArray();
				}
			}
			for (Iterator<JsonElement> it = draws.iterator(); it.hasNext();)
			{
				JsonObject draw = (JsonObject)it.next();
				// Only the record for this overlay is replaced; other overlays of the same draw id
				// are kept.
				if (draw.getAsJsonPrimitive("overlay").getAsInt() == overlayIndex)
				{
					new File(draw.getAsJsonPrimitive("path").getAsString()).delete();
					it.remove();
				}
			}
			JsonObject draw = new JsonObject();
			draw.addProperty("overlay", overlayIndex);
			draw.addProperty("path", file.getAbsolutePath());
			draws.add(draw);

			drawsList.remove(drawId);
			drawsList.add(drawId, draws);

			entry.put("Draws", new Gson().toJson(drawsList));

			_persistor.addEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance", entry);

			// The entry is stored before the image is written.
			persistDraw(file, canvas);
			result = file.getAbsolutePath();
		}
		catch (Exception e)
		{
			Log.e("Persistance", "Couldn't save draws for " + drawId);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns scores in stored order; an unknown gameId gives a null array, the loop throws, and
	 * the caught error leaves the list empty.
	 */
	public List<Highscore> getHighscores(String gameId)
	{
		List<Highscore> result = new ArrayList<Highscore>();
		Map<String, String> entry = _persistor.getEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance");
		if (entry != null)
		{
			String jsonHighscores = entry.get("Highscores");
			if (jsonHighscores != null && jsonHighscores.length() > 0)
			{
				try
				{
					JsonParser parser = new JsonParser();
					JsonObject highscores = (JsonObject)parser.parse(jsonHighscores);
					JsonArray gameHighscores = highscores.getAsJsonArray(gameId);
					for (Iterator<JsonElement> it = gameHighscores.iterator(); it.hasNext();)
					{
						JsonObject highscore = (JsonObject)it.next();
						result.add(new Highscore(highscore.get("name").getAsString(), highscore.get("score").getAsLong()));
					}
				}
				catch (Exception e)
				{
					Log.e("Persistance", "Couldn't parse the highscores for game " + gameId);
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Appends the score with no sorting, limit or duplicate check.
	 */
	public void addHighcore(String gameId, Highscore highscore)
	{
		Map<String, String> entry = _persistor.getEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance");
		if (entry == null)
		{
			entry = new HashMap<String, String>();
		}
		String jsonHighscores = entry.get("Highscores");
		try
		{
			JsonParser parser = new JsonParser();
			JsonObject highscores = null;
			if (jsonHighscores != null && jsonHighscores.length() > 0)
			{
				highscores = (JsonObject)parser.parse(jsonHighscores);
			}
			JsonArray gameHighscores;
			if (highscores == null)
			{
				highscores = new JsonObject();
				gameHighscores = new JsonArray();
				highscores.add(gameId, gameHighscores);
			}
			else
			{
				gameHighscores = highscores.getAsJsonArray(gameId);
				if (gameHighscores == null)
					gameHighscores = new JsonArray();
			}
			gameHighscores.add(highscore.toJson());

			highscores.remove(gameId);
			highscores.add(gameId, gameHighscores);

			entry.put("Highscores", new Gson().toJson(highscores));

			_persistor.addEntry("com.ralvavan.dp.reader.persistance.ReaderPersistance", entry);
		}
		catch (Exception e)
		{
			Log.e("Persistance", "Couldn't save the highscores for game " + gameId);
			e.printStackTrace();
		}
	}
	
	/**
	 * Releases the current instance of this Singleton.
	 */
	public static void releaseInstance()
	{
		// After this, the no-argument getInstance returns null until the two-argument form creates
		// a new instance.
		_instance = null;
	}
}
