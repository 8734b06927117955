package app.licensing.feedback

import app.common.util.runServiceCall
import app.network.LicenseApiProvider
import com.bean.model.AnimalLicenseInfo
import com.bean.model.FeedbackRequest
import com.bean.model.LicenseInfo
import com.bdayues.model.result.ServiceResult
import java.io.IOException
import java.util.HashMap

/**
 * License-related service: feedback, ingredient/dish/animal license lookups.
 */
class LicenseService {

    /**
     * runServiceCall wraps requestFeedback, which builds a new provider on every call.
     */
    suspend fun feedback(request: FeedbackRequest): ServiceResult<String> =
        runServiceCall { requestFeedback(request) }

    private suspend fun requestFeedback(request: FeedbackRequest): ServiceResult<String> {
        val api = LicenseApiProvider(1).provide()
        val response = api.addFeedback(request)
        // Only code 200 counts as success; any other code, including other 2xx values, becomes an
        // Error carrying the response message.
        return if (response.code == 200) {
            ServiceResult.Success(response.data)
        } else {
            ServiceResult.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    /**
     * Retrieves license information for a given ingredient.
     * @return ServiceResult.Success containing the LicenseInfo.
     */
    suspend fun ingredientLicense(
        foodName: String,
        params: HashMap<String, String>
    ): ServiceResult<LicenseInfo> {
        // Unlike feedback, this call is not wrapped in runServiceCall, so any exception thrown by
        // the api reaches the caller instead of becoming an Error.
        val api = LicenseApiProvider(1).provide()
        val data = api.classifyIngredient(foodName, params)
        return ServiceResult.Success(data)
    }

    suspend fun dishLicense(
        dishName: String,
        params: HashMap<String, String>
    ): ServiceResult<LicenseInfo> {
        val api = LicenseApiProvider(1).provide()
        val data = api.classifyDish(dishName, params)
        return ServiceResult.Success(data)
    }

    suspend fun animalLicense(
        animalName: String,
        params: HashMap<String, String>
    ): ServiceResult<AnimalLicenseInfo> {
        val api = LicenseApiProvider(1).provide()
        val data = api.classifyAnimal(animalName, params)
        return ServiceResult.Success(data)
    }
}
