package nl.zenvaro.util;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

/**
 * Watches a directory on a thread of its own and hands each file in it to the AddListeners once,
 * as soon as its size stays the same between two polls. A file that is gone is forgotten, so a
 * later file of the same name is handed on again.
 */
public class DirectoryMonitor {

  /**
   * Is told of each file added to the directory.
   */
  public interface AddListener {
    void added(File file);
  }

  private static final long POLL_MILLIS = 1000;

  private Logger logger = Slf4jUtil.createLogger();

  private File directory;

  private List<AddListener> addListeners = GenericsUtil.newArrayList();

  public DirectoryMonitor withDirectory(File directory) {
    this.directory = directory;
    return this;
  }

  public DirectoryMonitor withAddListener(AddListener addListener) {
    addListeners.add(addListener);
    return this;
  }

  /**
   * Starts watching and returns; the thread keeps the program running.
   */
  public void start() {
    new Thread(this::run, "DirectoryMonitor " + directory).start();
  }

  private void run() {
    Map<File, Long> lSizes = new HashMap<File, Long>();
    Set<File> lHandedOn = new HashSet<File>();
    while (true) {
      File[] lFiles = directory.listFiles(File::isFile);
      List<File> lFileList = lFiles == null ? List.of() : Arrays.asList(lFiles);
      lSizes.keySet().retainAll(lFileList);
      lHandedOn.retainAll(lFileList);
      for (File lFile : lFileList) {
        Long lSize = Long.valueOf(lFile.length());
        // Hands on a file whose size is the same as at the poll before.
        if (!lHandedOn.contains(lFile) && lSize.equals(lSizes.put(lFile, lSize))) {
          for (AddListener lAddListener : addListeners) {
            try {
              lAddListener.added(lFile);
            } catch (RuntimeException e) {
              logger.error("Listener failed on " + lFile.getAbsolutePath(), e);
            }
          }
          // A file that a listener removed is forgotten at once, before another takes its name.
          if (lFile.exists()) {
            lHandedOn.add(lFile);
          } else {
            lSizes.remove(lFile);
          }
        }
      }
      try {
        Thread.sleep(POLL_MILLIS);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

}
